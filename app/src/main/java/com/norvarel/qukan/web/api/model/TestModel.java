/*
 * Creates TestModel instances that carry one string, through two static factories that the static
 * trampoline can take over before the constructor runs.
 */
package com.norvarel.qukan.web.api.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TestModel {
    // 补丁入口，非空时可接管下面的方法
    public static MethodTrampoline sMethodTrampoline;

    public static TestModel newInstance(String test) {
        MethodTrampoline sMethodTrampoline = TestModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 26788, null, new Object[]{test}, TestModel.class);
            if (result.handled && !result.proceed) {
                return (TestModel) result.value;
            }
        }
        return new TestModel(test);
    }
    /**
     * Without an argument the model gets the fixed value "test-1000", and an empty Object array is
     * passed to the trampoline.
     */
    public static TestModel newInstance() {
        MethodTrampoline sMethodTrampoline = TestModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 26789, null, new Object[0], TestModel.class);
            if (result.handled && !result.proceed) {
                return (TestModel) result.value;
            }
        }
        return new TestModel("test-1000");
    }
    /**
     * The constructor has no trampoline check, so only the factories can be taken over.
     */
    public TestModel(String test) {
        this.test = test;
    }

    public String test;
}
