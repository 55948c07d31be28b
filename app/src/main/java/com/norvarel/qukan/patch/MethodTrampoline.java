package com.norvarel.qukan.patch;

/**
 * A hot-patch hook: a class whose static sMethodTrampoline is set hands each guarded call to it first.
 * Nothing in the program installs one, so every guarded body runs as written.
 */
public interface MethodTrampoline {

    /**
     * @param kind     the kind of the call (0 static, 1 instance)
     * @param methodId the id of the guarded method
     * @param target   the receiver, or null for a static method
     * @param args     the call's arguments
     * @param returnType the method's return type
     * @return what the patch did with the call
     */
    TrampolineResult invoke(int kind, int methodId, Object target, Object[] args, Class<?> returnType);
}
