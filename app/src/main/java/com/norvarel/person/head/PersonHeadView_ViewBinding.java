/*
 * Wires the person header's views to a PersonHeadView target. The constructor looks up each
 * required view by id, casts it to the type of the matching target field and stores it there. For
 * tappable views it also installs a debouncing listener that ends in target.onViewClicked(v);
 * views that only take a click and have no target field are kept only in this object's fields.
 * unbind reverses the work: it nulls the target's fields, detaches each listener it installed,
 * clears its own references and may run only once. Each listener, and unbind, first checks its own
 * static MethodTrampoline and skips its default work when that reports the call handled without
 * pass-through.
 */
package com.norvarel.person.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvarel.open.common.treasurebox.TaskTreasureBox;
import com.norvarel.person.R;
import com.norvarel.person.view.PersonHeadLinearLayout;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.CircleImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PersonHeadView_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Non-null from construction until unbind; a null value here is how unbind detects a second
     * call.
     */
    private PersonHeadView target;
    /**
     * These views are kept only so that unbind can remove the listeners installed on them.
     */
    private View imgHeadView;
    private View tvPersonNameView;
    private View tvAllGoldView;
    private View tvTodayGoldView;
    private View tvReadTimeView;
    private View llPersonGoldView;
    private View llPersonImportanceView;
    private View imgSettingView;
    private View imgFreeGetGoldView;
    private View tvFeedbackView;
    private View tvInviteFriendView;
    private View tvWithdrawView;

    @UiThread
    public PersonHeadView_ViewBinding(PersonHeadView target, View source) {
        MethodBeat.i(8070); this.target = target;

        // One local is reused for each lookup; its value is copied into the matching field before
        // the next lookup overwrites it.
        View view;
        // The description string appears in any failure message, so it names both the field and
        // the handler this view feeds.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        imgHeadView = view;
        // The listeners capture the constructor's target parameter rather than the field, so they
        // keep working until unbind detaches them, even though unbind nulls this.target first.
        imgHeadView.setOnClickListener(new DebouncingOnClickListener() {
            // Each anonymous listener declares its own static trampoline slot, separate from the
            // class-level one that unbind checks.
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                // ButterKnife's DebouncingOnClickListener shares one enable flag across all its
                // instances, so a quick second tap on any bound view can be dropped before
                // reaching doClick.
                MethodBeat.i(8072); MethodTrampoline methodTrampoline = sMethodTrampoline;
                // a hotfix patch may take over the call
                if (methodTrampoline != null) {
                    // invoke receives this listener and the tapped view, and Void.TYPE matches
                    // doClick's void return.
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11685,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        // MethodBeat.o runs before the early return, so the MethodBeat.i above is
                        // always closed.
                        MethodBeat.o(8072);
                        return;
                    }
                }
                // Every tappable header view ends in this one handler, which receives the tapped
                // view as v.
                target.onViewClicked(v);
                MethodBeat.o(8072);
            }
        });
        // The name label follows the avatar's pattern: a lookup, a cast to TextView for the field,
        // then a listener with its own trampoline and MethodBeat ids.
        view = Utils.findRequiredView(source, R.id.tv_person_name, "field 'tvPersonName' and method 'onViewClicked'");
        target.tvPersonName = Utils.castView(view, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        tvPersonNameView = view;
        tvPersonNameView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8076); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11689,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8076);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8076);
            }
        });
        // The total gold, today gold and read-time labels repeat that pattern, each with its own
        // pair of ids.
        view = Utils.findRequiredView(source, R.id.tv_all_gold, "field 'tvAllGold' and method 'onViewClicked'");
        target.tvAllGold = Utils.castView(view, R.id.tv_all_gold, "field 'tvAllGold'", TextView.class);
        tvAllGoldView = view;
        tvAllGoldView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8077); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11690,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8077);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8077);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_today_gold, "field 'tvTodayGold' and method 'onViewClicked'");
        target.tvTodayGold = Utils.castView(view, R.id.tv_today_gold, "field 'tvTodayGold'", TextView.class);
        tvTodayGoldView = view;
        tvTodayGoldView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8078); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11691,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8078);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8078);
            }
        });
        // The read-time label is bound like the gold labels, as a TextView field that is also a
        // click source.
        view = Utils.findRequiredView(source, R.id.tv_read_time, "field 'tvReadTime' and method 'onViewClicked'");
        target.tvReadTime = Utils.castView(view, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
        tvReadTimeView = view;
        tvReadTimeView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8079); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11692,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8079);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8079);
            }
        });
        // The gold container is cast to LinearLayout, so a layout that declares a different view
        // class under this id fails at bind time.
        view = Utils.findRequiredView(source, R.id.ll_person_gold, "field 'llPersonGold' and method 'onViewClicked'");
        target.llPersonGold = Utils.castView(view, R.id.ll_person_gold, "field 'llPersonGold'", LinearLayout.class);
        llPersonGoldView = view;
        llPersonGoldView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8080); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11693,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8080);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8080);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_person_importance, "field 'llPersonImportance' and method 'onViewClicked'");
        // The cast requires the layout to declare the custom PersonHeadLinearLayout class for this
        // id.
        target.llPersonImportance = Utils.castView(view, R.id.ll_person_importance, "field 'llPersonImportance'", PersonHeadLinearLayout.class);
        llPersonImportanceView = view;
        llPersonImportanceView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8081); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11694,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8081);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8081);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
        // The settings icon must be a NetworkImageView in the layout, or the cast throws.
        target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", NetworkImageView.class);
        imgSettingView = view;
        imgSettingView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8082); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11695,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8082);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8082);
            }
        });
        // These are display-only views: findRequiredViewAsType combines lookup and cast, and no
        // listener or stored view reference is kept, so unbind only nulls their target fields.
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        target.headBgImg = Utils.findRequiredViewAsType(source, R.id.img_head_bg, "field 'headBgImg'", NetworkImageView.class);
        view = Utils.findRequiredView(source, R.id.img_free_get_gold, "field 'imgFreeGetGold' and method 'onViewClicked'");
        // The free-gold image is both display content and a click source, bound like the settings
        // icon.
        target.imgFreeGetGold = Utils.castView(view, R.id.img_free_get_gold, "field 'imgFreeGetGold'", NetworkImageView.class);
        imgFreeGetGoldView = view;
        imgFreeGetGoldView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8083); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11696,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8083);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8083);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
        // The feedback label must be declared as a QkTextView in the layout.
        target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", QkTextView.class);
        tvFeedbackView = view;
        tvFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8073); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11686,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8073);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8073);
            }
        });
        // From the banner through the task treasure box, the lookups only fill target fields. If
        // any id is missing, the constructor stops with an exception, and later fields and
        // listeners stay unset.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'convenientBanner'", ConvenientBanner.class);
        target.gameRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_game, "field 'gameRecyclerView'", RecyclerView.class);
        target.flGame = Utils.findRequiredViewAsType(source, R.id.fl_game, "field 'flGame'", RelativeLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_slide_indicator, "field 'seekBar'", SeekBar.class);
        target.tvGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'tvGameTitle'", TextView.class);
        target.imgGoldPig = Utils.findRequiredViewAsType(source, R.id.img_gold_pig, "field 'imgGoldPig'", NetworkImageView.class);
        target.tvGoldPig = Utils.findRequiredViewAsType(source, R.id.tv_gold_pig, "field 'tvGoldPig'", TextView.class);
        target.llGoldPig = Utils.findRequiredViewAsType(source, R.id.ll_gold_pig, "field 'llGoldPig'", LinearLayout.class);
        target.image03Withdraws = Utils.findRequiredViewAsType(source, R.id.image_03_withdraws, "field 'image03Withdraws'", NetworkImageView.class);
        target.taskTreasureBox = Utils.findRequiredViewAsType(source, R.id.task_treasure_box, "field 'taskTreasureBox'", TaskTreasureBox.class);
        // The invite and withdraw buttons have no target field; the description names only the
        // method, and the view is kept here only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_invite_friend, "method 'onViewClicked'");
        tvInviteFriendView = view;
        // With no target field, the v passed to the shared handler is the only reference it gets
        // to this button.
        tvInviteFriendView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8074); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11687,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8074);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8074);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
        tvWithdrawView = view;
        // This is the last listener installed; the MethodBeat.o(8070) below is reached only if
        // every lookup above succeeded.
        tvWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View v) {
                MethodBeat.i(8075); MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11688,this,new Object[]{v},Void.TYPE);
                    if (result.handled && !result.passThrough) {
                        MethodBeat.o(8075);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8075);
            }
        });
        MethodBeat.o(8070);
    }

    @Override
    @CallSuper
    public void unbind() {
        // This local shadows the static field of the same name and reads the class-level slot, not
        // any listener's slot.
        MethodBeat.i(8071); MethodTrampoline sMethodTrampoline =PersonHeadView_ViewBinding.sMethodTrampoline;
        if (sMethodTrampoline !=null) {
            // The empty argument array matches unbind's lack of parameters; a handled result
            // leaves all bindings and listeners in place.
            com.norvarel.qukan.patch.TrampolineResult result = sMethodTrampoline.invoke(1,11684,this,new Object[]{},Void.TYPE);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(8071);
                return;
            }
        }
        // The target is read into a local so the field can be nulled before the clearing below.
        PersonHeadView target = this.target;
        // A second unbind finds the field null and throws, after closing the MethodBeat.i above.
        if (target == null) {
            MethodBeat.o(8071);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field first leaves the binding marked as cleared even if a later step
        // throws.
        this.target = null;
        // This releases each view reference the constructor set on the target, including the
        // display-only ones, so the target no longer holds the header's views.
        target.imgHead = null;
        target.tvPersonName = null;
        target.tvAllGold = null;
        target.tvTodayGold = null;
        target.tvReadTime = null;
        target.llPersonGold = null;
        target.llPersonImportance = null;
        target.imgSetting = null;
        target.tvInviteCode = null;
        target.headBgImg = null;
        target.imgFreeGetGold = null;
        target.tvFeedback = null;
        target.convenientBanner = null;
        target.gameRecyclerView = null;
        target.flGame = null;
        target.seekBar = null;
        target.tvGameTitle = null;
        target.imgGoldPig = null;
        target.tvGoldPig = null;
        target.llGoldPig = null;
        target.image03Withdraws = null;
        target.taskTreasureBox = null;

        // Each installed listener is detached before its reference is dropped; otherwise a view
        // that outlives the binding would keep a listener that still points at the target.
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        tvPersonNameView.setOnClickListener(null);
        tvPersonNameView = null;
        tvAllGoldView.setOnClickListener(null);
        tvAllGoldView = null;
        tvTodayGoldView.setOnClickListener(null);
        tvTodayGoldView = null;
        tvReadTimeView.setOnClickListener(null);
        tvReadTimeView = null;
        llPersonGoldView.setOnClickListener(null);
        llPersonGoldView = null;
        llPersonImportanceView.setOnClickListener(null);
        llPersonImportanceView = null;
        imgSettingView.setOnClickListener(null);
        imgSettingView = null;
        imgFreeGetGoldView.setOnClickListener(null);
        imgFreeGetGoldView = null;
        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
        tvInviteFriendView.setOnClickListener(null);
        tvInviteFriendView = null;
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;

        MethodBeat.o(8071);
    }
}
