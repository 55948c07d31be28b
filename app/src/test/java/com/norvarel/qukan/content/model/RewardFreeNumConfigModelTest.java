package com.norvarel.qukan.content.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.norvarel.framework.core.utils.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The free-reward config filled from JSON reaches another component as a Parcelable.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardFreeNumConfigModelTest {

    @Test
    public void authorFeedbackTipsSurviveTheParcel() {
        RewardFreeNumConfigModel model = JSONUtils.fromJson("{\"amount\":5,\"author_feedback_tips_new\":"
                + "{\"combo_encourage_items\":[{\"img\":\"a.png\"}]},\"reward_new_icon_smlvideo\":\"s.png\"}", RewardFreeNumConfigModel.class);
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RewardFreeNumConfigModel copy = RewardFreeNumConfigModel.CREATOR.createFromParcel(parcel);
        assertEquals("a.png", copy.getAuthorFeedbackTipsNew().getComboEncourageItems().get(0).getImg());
    }
}
