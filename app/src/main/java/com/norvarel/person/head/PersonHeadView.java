/*
 * Builds the header of the personal page: a profile area with avatar and nickname, coin and
 * reading-time counters, a looping banner, a game grid with a scroll-tracking seek bar, a gold-pig
 * entry, an optional withdraw image and a task treasure box. The constructor inflates the layout,
 * binds the views and creates the banner and game adapters. Callers then push data through
 * bindPersonInfo, bindGame and setBannerState, which fill shared lists such as bannerModels and
 * gameItems and notify their adapters. Clicks open web pages or routes and report events, and
 * treasure-box events are forwarded to the HeadCallback set through setCallBack.
 */
package com.norvarel.person.head;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elvenor.advlib.ui.front.ADBrowser;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.treasurebox.TaskCenterTreasureBoxModel;
import com.norvarel.open.common.treasurebox.TaskTreasureBox;
import com.norvarel.open.common.treasurebox.TreasureBoxCallback;
import com.norvarel.open.common.ui.CenteredImageSpan;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchManager;
import com.norvarel.person.R;
import com.norvarel.person.R2;
import com.norvarel.person.model.AiclkDpIntentModel;
import com.norvarel.person.model.GameItemModel;
import com.norvarel.person.model.GameModel;
import com.norvarel.person.model.PersonBannerModel;
import com.norvarel.person.model.PersonInfoModel;
import com.norvarel.person.model.Withdraw03Bean;
import com.norvarel.person.view.PersonHeadLinearLayout;
import com.norvarel.qu.open.single.utils.ClipboardUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.span.TextStyle;
import com.norvarel.qukan.ui.view.CircleImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Custom RelativeLayout for the person-page header. Every method is wrapped in
 * MethodBeat.i/MethodBeat.o calls with matching ids, and each early return also calls MethodBeat.o
 * first, so any new return path must keep that pairing.
 */
@SuppressWarnings("unchecked")
public class PersonHeadView extends RelativeLayout {

    /**
     * Optional static hook consulted at the top of each method. It is passed the method's id and
     * arguments. When the returned result is handled and not proceed, the method exits at once,
     * returning result.result cast to its type if it has one. Otherwise the normal body runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R2.id.banner)
    ConvenientBanner convenientBanner;

    @BindView(R2.id.img_head)
    CircleImageView imgHead;

    @BindView(R2.id.header_bg_img)
    NetworkImageView headBgImg;

    @BindView(R2.id.tv_feedback)
    QkTextView tvFeedback;

    @BindView(R2.id.img_gold_pig)
    NetworkImageView imgGoldPig;

    @BindView(R2.id.tv_person_name)
    TextView tvPersonName;

    @BindView(R2.id.tv_game_title)
    TextView tvGameTitle;

    @BindView(R2.id.img_setting)
    NetworkImageView imgSetting;

    @BindView(R2.id.img_free_get_gold)
    NetworkImageView imgFreeGetGold;

    @BindView(R2.id.tv_gold_pig)
    TextView tvGoldPig;

    @BindView(R2.id.ll_gold_pig)
    LinearLayout llGoldPig;

    @BindView(R2.id.sb_retention)
    SeekBar seekBar;

    @BindView(R2.id.gv_game_list)
    RecyclerView gameRecyclerView;

    @BindView(R2.id.ll_person_importance)
    PersonHeadLinearLayout llPersonImportance;

    @BindView(R2.id.fl_game)
    RelativeLayout flGame;

    @BindView(R2.id.tv_invite_code)
    TextView tvInviteCode;

    @BindView(R2.id.tv_all_gold)
    TextView tvAllGold;

    @BindView(R2.id.ll_person_gold)
    LinearLayout llPersonGold;

    @BindView(R2.id.tv_today_gold)
    TextView tvTodayGold;

    @BindView(R2.id.tv_read_time)
    TextView tvReadTime;

    @BindView(R2.id.image_03_withdraws)
    NetworkImageView image03Withdraws;

    @BindView(R2.id.treasure_box)
    TaskTreasureBox taskTreasureBox;

    /**
     * Receiver of treasure-box events. It stays null until setCallBack is called, and events that
     * arrive before then are dropped.
     */
    HeadCallback callback;

    /**
     * Rule text passed to the ad page as the activity-rule content in openWithdrawAd. It is kept
     * as a field so that every withdraw click sends the same text.
     */
    String activeRuleText = "活动规则\n" +
            "1.每个手机设备每天限量2次提现任务；\n" +
            "2.用户需要在本页面内完成任务，其他途径无效；\n" +
            "3.下载完成后点击安装，安装时请选择继续安装，否则需要重新安装；\n" +
            "4.安装途径请选择快7浏览器安装而非应用市场渠道；\n" +
            "5.安装完成后在此页面打开该应用，试玩1分钟后返回快7浏览器才算完成任务\n\n" +
            "只有满足上述活动规则才能获得0.3元提现特权，如有任何疑问，烦请联系平台官方客服";

    /**
     * All three constructors chain to the three-argument one, so initView runs exactly once
     * however the view is created.
     */
    public PersonHeadView(Context context) {
        this(context, null);
    }

    public PersonHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(8039);
        initView();
        MethodBeat.o(8039);
    }

    private void initView() {
        MethodBeat.i(8040);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11657, this, new Object[]{}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8040);
                return;
            }
        }
        // Inflating with attachToRoot true adds the layout as a child of this view.
        // ButterKnife.bind must follow the inflate, because the @BindView fields stay null until
        // the views exist.
        LayoutInflater.from(getContext()).inflate(R.layout.view_person_head, this, true);
        ButterKnife.bind(this);

        imgSetting.setImage(R.drawable.icon_setting_black);
        // Sizes the background image to the full screen width, keeping a 1125:603 aspect ratio.
        // For example, a width of 1080 gives 1080 * 603 / 1125 = 578 in integer division.
        int bgWidth = ScreenUtil.getScreenWidth(getContext());
        int bgHeight = bgWidth * 603 / 1125;

        LayoutParams params = (LayoutParams) headBgImg.getLayoutParams();
        params.width = bgWidth;
        params.height = bgHeight;
        headBgImg.setLayoutParams(params);
        headBgImg.setImageWidthAndHeight(bgWidth, bgHeight)
                .setImage("https://cdn.example/browser_app/person_head_bg_1.png");

        // An empty string means the avatar comes only from the logged-in session user, if there is
        // one.
        setHeadInfo("");

        // setupBanner must run before any bindPersonInfo call, because it creates the bannerModels
        // list that updateBanner later clears and refills.
        setupBanner();

        // Creates the game adapter on the shared gameItems list and installs the seek-bar and
        // scroll listeners, so bindGame only has to change the list and notify.
        setupGameList();
        MethodBeat.o(8040);
    }

    /**
     * banner逻辑
     */
    private void setupBanner() {
        MethodBeat.i(8041);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11658, this, new Object[]{}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8041);
                return;
            }
        }
        // The banner receives this list by reference. updateBanner mutates the same instance and
        // then calls notifyDataSetChanged instead of passing a new list.
        bannerModels = new ArrayList<>();
        //设置banner
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public com.bigkoo.convenientbanner.holder.Holder createHolder(View itemView) {
                MethodBeat.i(8059);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11674, this, new Object[]{itemView},
                            com.bigkoo.convenientbanner.holder.Holder.class);
                    if (result.handled && !result.proceed) {
                        com.bigkoo.convenientbanner.holder.Holder holder = (com.bigkoo.convenientbanner.holder.Holder) result.result;
                        MethodBeat.o(8059);
                        return holder;
                    }
                }
                // Each page holder is created with the "home_my" tag, the same page name used in
                // this class's click reports.
                PersonBannerViewHolder holder = new PersonBannerViewHolder(getContext(), itemView, "home_my");
                MethodBeat.o(8059);
                return holder;
            }

            @Override
            public int getLayoutId() {
                MethodBeat.i(8060);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11675, this, new Object[]{}, Integer.TYPE);
                    if (result.handled && !result.proceed) {
                        int layoutId = (Integer) result.result;
                        MethodBeat.o(8060);
                        return layoutId;
                    }
                }
                MethodBeat.o(8060);
                // Layout inflated for every banner page. The holder from createHolder binds it.
                return R.layout.view_banner;
            }
        }, bannerModels);

        //设置banner监听
        convenientBanner.setCanLoop(true).setOnPageChangeListener(new com.bigkoo.convenientbanner.listener.OnPageChangeListener() {
            public static MethodTrampoline sMethodTrampoline;

            // These three page-listener callbacks do nothing beyond the hook check and the
            // MethodBeat pairing.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                MethodBeat.i(8061);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11676, this, new Object[]{recyclerView, newState}, Void.TYPE);
                    if (result.handled && !result.proceed) {
                        MethodBeat.o(8061);
                        return;
                    }
                }
                MethodBeat.o(8061);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MethodBeat.i(8062);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11677, this, new Object[]{recyclerView, dx, dy}, Void.TYPE);
                    if (result.handled && !result.proceed) {
                        MethodBeat.o(8062);
                        return;
                    }
                }
                MethodBeat.o(8062);
            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(8063);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11678, this, new Object[]{position}, Void.TYPE);
                    if (result.handled && !result.proceed) {
                        MethodBeat.o(8063);
                        return;
                    }
                }
                MethodBeat.o(8063);
            }
        });
        MethodBeat.o(8041);
    }

    public void setCallBack(HeadCallback callback) {
        MethodBeat.i(8042);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11659, this, new Object[]{callback}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8042);
                return;
            }
        }
        // Only stores the reference. The treasure-box callbacks read this field when they fire, so
        // a callback set after bindTaskTreasureBox still receives later events.
        this.callback = callback;
        MethodBeat.o(8042);
    }

    private void setHeadInfo(String avatarUrl) {
        MethodBeat.i(8043);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11660, this, new Object[]{avatarUrl}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8043);
                return;
            }
        }
        // A non-empty session avatar takes priority over the passed URL. For example, with a
        // session avatar A and a passed avatar B, A is shown. When the session user is null,
        // neither the avatar nor the name changes.
        UserModel model = UserSession.getUserModel();
        if (model != null) {
            if (!TextUtils.isEmpty(model.getAvatar())) {
                avatarUrl = model.getAvatar();
            }
            // Skips loading when both the session avatar and the passed URL are empty, so the
            // image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(avatarUrl)) {
                imgHead.setImage(avatarUrl);
            }
            // The nickname is set from the session model even when it is empty or null.
            tvPersonName.setText(model.getNickname());
        }
        MethodBeat.o(8043);
    }

    @OnClick({R2.id.img_head, R2.id.tv_person_name, R2.id.tv_all_gold, R2.id.tv_today_gold, R2.id.tv_read_time,
            R2.id.ll_person_gold, R2.id.ll_person_importance, R2.id.img_setting, R2.id.tv_invite_friend, R2.id.tv_withdraw,
            R2.id.tv_feedback, R2.id.img_free_get_gold})
    public void onViewClicked(View v) {
        MethodBeat.i(8044);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11661, this, new Object[]{v}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8044);
                return;
            }
        }
        // Dispatches on the id of the clicked view. All ids handled here come from the @OnClick
        // list, and clicks on the head, name, read-time, gold-container and entrance views fall
        // into branches with no action.
        int i = v.getId();
        if (i == R.id.img_head ||
                i == R.id.tv_person_name) {

        } else if (i == R.id.tv_all_gold) {
            // The coin URLs come from the last bound personInfo. Before bindPersonInfo has run,
            // only the click report is sent.
            if (personInfo != null) {
                UrlRouter.openWebUrl(getContext(), personInfo.getCoinClickUrl());
            }
            DataReporter.trackViewClick("home_my", "my_gold");
        } else if (i == R.id.tv_today_gold) {
            if (personInfo != null) {
                UrlRouter.openWebUrl(getContext(), personInfo.getTodayCoinClickUrl());
            }
            DataReporter.trackViewClick("home_my", "today_gold");
        } else if (i == R.id.tv_read_time ||
                i == R.id.ll_person_gold ||
                i == R.id.ll_person_importance) {

        } else if (i == R.id.img_setting) {
            DataReporter.trackViewClick("home_my", "setting");
            // Opens the settings screen through the router scheme, after reporting the click.
            Router.build("rz_browser://com.norvarel.browserq/activity/setting").go(getContext());
        } else if (i == R.id.tv_invite_friend) {
            DataReporter.trackViewClick("home_my", "invite_friend");
            if (personInfo != null) {
                // Copies the invite code to the clipboard and confirms with a toast. Nothing
                // happens before personInfo is bound.
                ClipboardUtil.setClipboardData(getContext(), personInfo.inviteCode);
                GoldToast.showToast("复制邀请码成功");
            }

        } else if (i == R.id.tv_withdraw) {
            DataReporter.trackViewClick("home_my", "withdraw");
            // Opens the withdraw page only when a non-empty URL was delivered with the person
            // info.
            if (personInfo != null && !TextUtils.isEmpty(personInfo.withdrawUrl)) {
                UrlRouter.openWebUrl(getContext(), personInfo.withdrawUrl);
            }
        } else if (i == R.id.tv_feedback) {
            // Opens a fixed feedback web page whose channel and app-name query parameters are
            // hard-coded here.
            UrlRouter.openWebUrl(getContext(), "https://h5.example/web/inapp/feedback/index.html" +
                    "?channel=demo.browser&app_name=DEMO.BROWSER&chinese_name=%E6%B5%8F%E8%A7%88%E5%99%A8");
            DataReporter.trackViewClick("home_my", "help");
        } else if (i == R.id.img_free_get_gold) {
            // Routes to the main activity with a tab query parameter of 3.
            Router.build("rz_browser://com.norvarel.browserq/activity/main?tab=3").go(getContext());
        }
        MethodBeat.o(8044);
    }

    /**
     * Last non-null model passed to bindPersonInfo. The click handlers read it, and it stays null
     * until the first successful bind.
     */
    private PersonInfoModel personInfo;

    /**
     * Banner data shared with convenientBanner. setupBanner creates it, and updateBanner replaces
     * its contents.
     */
    private List<PersonBannerModel> bannerModels;

    public void bindPersonInfo(PersonInfoModel personInfo) {
        MethodBeat.i(8045);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11662, this, new Object[]{personInfo}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8045);
                return;
            }
        }
        // Null input leaves the whole header unchanged. The avatar is refreshed first, and
        // setHeadInfo may still prefer the session avatar over personInfo.avatar.
        if (personInfo != null) {
            setHeadInfo(personInfo.avatar);
            this.personInfo = personInfo;

            // Counters are shown as two-line spans: the value in large bold text over a small
            // label. Only the read-time counter gets the minutes suffix.
            tvAllGold.setText(buildGoldText(personInfo.getShowCoin() + "", getResources().getString(R.string.all_gold_2), false));
            tvTodayGold.setText(buildGoldText(personInfo.getSubCoins() + "", getResources().getString(R.string.remain_coins), false));
            tvReadTime.setText(buildGoldText(personInfo.readTime, getResources().getString(R.string.today_read_time), true));
            // Three spaces separate the localized label from the invite code.
            tvInviteCode.setText(ResourceUtils.getString2(R.string.my_invite_code) + "   " + personInfo.inviteCode);

            updateBanner(personInfo);

            // Stores the withdraw URL in preferences under "key_h5_withdraw_url_web", so it can be
            // read outside this view.
            PreferenceUtil.putString(getContext(), "key_h5_withdraw_url_web", personInfo.withdrawUrl);
        }
        if (personInfo == null) {
            MethodBeat.o(8045);
            return;
        }
        //要素入口
        if (personInfo.entrancesBeans != null && personInfo.entrancesBeans.size() > 0) {
            llPersonImportance.setEntrances(personInfo.entrancesBeans);
            llPersonImportance.setVisibility(View.VISIBLE);
        } else {
            llPersonImportance.setVisibility(View.GONE);
        }
        // When the icon URL is empty the image is not updated, so it keeps any icon loaded
        // earlier.
        if (!TextUtils.isEmpty(personInfo.freeGetGoldIcon)) {
            imgFreeGetGold.noDefaultLoadImage().setImage(personInfo.freeGetGoldIcon);
        }
        //绑定03提现
        if (personInfo.getWithdraw03Bean() == null || personInfo.getWithdraw03Bean().getStatus() == 0) {
            image03Withdraws.setVisibility(View.GONE);
        } else {
            image03Withdraws.setVisibility(View.VISIBLE);
            image03Withdraws.setImage(personInfo.getWithdraw03Bean().getPic());
            DataReporter.trackViewShowByType("home_my", "my_image_03_Withdraws_show");
            // The lambda captures the personInfo passed to this call. Each bind replaces the
            // listener, so a click uses the most recently bound model.
            image03Withdraws.setOnClickListener(v -> onWithdrawImageClick(personInfo, v));
        }
        // The treasure box is bound last, and a null treasure_box hides it.
        bindTaskTreasureBox(personInfo.treasure_box);
        MethodBeat.o(8045);
    }

    /**
     * Reports the click, then launches the ad flow with the withdraw bean of the model captured
     * when the listener was set.
     */
    final void onWithdrawImageClick(PersonInfoModel model, View v) {
        MethodBeat.i(8056);
        DataReporter.trackViewClick("home_my", "my_image_03_Withdraws_click");
        openWithdrawAd(model.getWithdraw03Bean());
        MethodBeat.o(8056);
    }

    private void updateBanner(PersonInfoModel model) {
        MethodBeat.i(8046);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11663, this, new Object[]{model}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8046);
                return;
            }
        }
        //更新banner
        if (model != null && model.bannerList != null && model.bannerList.size() > 0) {
            convenientBanner.setVisibility(VISIBLE);
            // Reloads only when the page count changes. A new list with the same size as the
            // current one keeps the old pages, for example three banners replaced by three
            // different ones.
            if (bannerModels.size() != model.bannerList.size()) {
                //按sort升序排序
                Collections.sort(model.bannerList, new Comparator<PersonBannerModel>() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public int compare(PersonBannerModel banner1, PersonBannerModel banner2) {
                        MethodBeat.i(8064);
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 11679, this, new Object[]{banner1, banner2}, Integer.TYPE);
                            if (result.handled && !result.proceed) {
                                int order = (Integer) result.result;
                                MethodBeat.o(8064);
                                return order;
                            }
                        }
                        if (banner1 != null && banner2 != null) {
                            // Ascending by sort. For example, sort values 3, 1, 2 give the order
                            // 1, 2, 3.
                            int order = banner1.sort < banner2.sort ? -1 : (banner1.sort > banner2.sort ? 1 : 0);
                            MethodBeat.o(8064);
                            return order;
                        }
                        MethodBeat.o(8064);
                        // Handles null entries, which sort after any non-null banner. Two nulls
                        // compare equal, and a null first argument returns 1 so it moves later.
                        return banner1 == banner2 ? 0 : (banner1 == null ? 1 : -1);
                    }
                });
                bannerModels.clear();
                bannerModels.addAll(model.bannerList);
                convenientBanner.notifyDataSetChanged();
                // A single page does not loop. Two or more pages enable looping again, since
                // setupBanner turned it on and a previous update may have turned it off.
                if (bannerModels.size() <= 1) {
                    convenientBanner.setCanLoop(false);
                } else {
                    convenientBanner.setCanLoop(true);
                }
            }

        } else {
            convenientBanner.setVisibility(GONE);
        }
        MethodBeat.o(8046);
    }

    /**
     * Builds the counter text. For example, gold "120" with isMinute true produces "120" at size
     * 24 bold, then " (分钟)" at size 12, then a line break and the label at size 12.
     */
    private SpanBuilder buildGoldText(String gold, String text, boolean isMinute) {
        MethodBeat.i(8047);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11664, this, new Object[]{gold, text, isMinute}, SpanBuilder.class);
            if (result.handled && !result.proceed) {
                SpanBuilder span = (SpanBuilder) result.result;
                MethodBeat.o(8047);
                return span;
            }
        }

        // Each textSize, textColor or textStyle call applies to the text appended just before it,
        // so the style calls must follow their append.
        SpanBuilder.Builder spanBuilder = SpanBuilder.builder().append(gold).textSize(24).textColor(getResources().getColor(R.color.color_FF303741)).textStyle(TextStyle.BOLD);

        if (isMinute) {
            spanBuilder = spanBuilder.append(" (分钟)").textSize(12).textColor(getResources().getColor(R.color.color_FF5D646E)).textStyle(TextStyle.NORMAL);
        }

        // The newline and the label share the small normal style set after the label is appended.
        SpanBuilder goldText = spanBuilder.append("\n").append(text).textSize(12).textColor(getResources().getColor(R.color.color_FF5D646E)).textStyle(TextStyle.NORMAL).build();
        MethodBeat.o(8047);
        return goldText;
    }

    /**
     * 控制banner轮播：state为0时开始轮播，否则停止，并显示反馈入口
     */
    public void setBannerState(int state) {
        MethodBeat.i(8048);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11665, this, new Object[]{state}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8048);
                return;
            }
        }

        // 0 starts automatic turning and any other value stops it. Both paths then make the
        // feedback entry visible.
        if (state == 0) {
            convenientBanner.startTurning();
        } else {
            convenientBanner.stopTurning();
        }

        tvFeedback.setVisibility(View.VISIBLE);
        MethodBeat.o(8048);
    }

    /**
     * Built in setupGameList on gameItems and never replaced. bindGame only refreshes it with
     * notifyDataSetChanged.
     */
    private GameListAdapter gameAdapter;

    /**
     * List shared with gameAdapter. bindGame clears it and refills it in display order, so it must
     * never be reassigned after setupGameList.
     */
    private List<GameItemModel> gameItems = new ArrayList<>();

    /**
     * Last game model that had a non-null item list. onGoldPigClick reads its jumpUrl and status.
     */
    private GameModel gameModel;

    private void setupGameList() {
        MethodBeat.i(8049);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11666, this, new Object[]{}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8049);
                return;
            }
        }
        // The adapter keeps the same gameItems list, which is why later changes appear after
        // notifyDataSetChanged without creating a new adapter.
        gameAdapter = new GameListAdapter(getContext(), gameItems);
        gameRecyclerView.setAdapter(gameAdapter);

        setupListeners();

        // The gold-pig click does nothing until bindGame has stored a model with a non-empty jump
        // URL.
        llGoldPig.setOnClickListener(this::onGoldPigClick);
        MethodBeat.o(8049);
    }

    final void onGoldPigClick(View v){
        MethodBeat.i(8055);
        // Reports the click with the pig status as its content value, for example "1" when coins
        // can be collected.
        if(gameModel != null && !TextUtils.isEmpty(gameModel.jumpUrl)){
            UrlRouter.openWebUrl(getContext(),gameModel.jumpUrl);
            HashMap<String , String> object = new HashMap<>();
            object.put("content",gameModel.status + "");
            DataReporter.trackViewClickWithExtra("home_my","gold_egg_state",object);
        }
        MethodBeat.o(8055);
    }
    /**
     * Resting thumb offset in pixels, 4dp, applied before any scrolling and again whenever
     * bindGame switches to the scrolling grid.
     */
    private int thumbBaseOffset;
    /**
     * Distance in pixels the thumb can travel. It is measured on the first layout of the seek bar,
     * and it stays 0 until then.
     */
    private int thumbRange;
    private void setupListeners() {
        MethodBeat.i(8050);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11667, this, new Object[]{}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8050);
                return;
            }
        }
        seekBar.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                MethodBeat.i(8066);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11680, this, new Object[]{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}, Void.TYPE);
                    if (result.handled && !result.proceed) {
                        MethodBeat.o(8066);
                        return;
                    }
                }

                // Travel equals the measured bar width minus the thumb's minimum width. For
                // example, a 300px bar with a 60px thumb gives 240. The listener removes itself,
                // so this is measured only once.
                thumbRange = seekBar.getMeasuredWidth() - seekBar.getThumb().getMinimumWidth();
                seekBar.removeOnLayoutChangeListener(this);
                MethodBeat.o(8066);
            }
        });
        thumbBaseOffset = ScreenUtil.dp2px(4);

        seekBar.setThumbOffset(thumbBaseOffset);

        // 根据游戏列表的横向滚动进度移动滑块
        gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MethodBeat.i(8067);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11681, this, new Object[]{recyclerView, dx, dy}, Void.TYPE);
                    if (result.handled && !result.proceed) {
                        MethodBeat.o(8067);
                        return;
                    }
                }
                // The following lines map the horizontal scroll of the game list onto the thumb
                // offset.
                super.onScrolled(recyclerView, dx, dy);

                int range = recyclerView.computeHorizontalScrollRange();
                int extent = recyclerView.computeHorizontalScrollExtent();
                int scrollRange = range - extent;
                // When the content fits, the scroll range is 0 and the thumb is left where it is,
                // which also avoids dividing by zero.
                if (scrollRange != 0) {
                    // Falls back to 10dp of travel if a scroll arrives before the seek bar's first
                    // layout has measured thumbRange.
                    if (thumbRange == 0) {
                        thumbRange = ScreenUtil.dip2px(10);
                    }
                    int offset = recyclerView.computeHorizontalScrollOffset();

                    float percent = (float) offset / scrollRange;

                    // Offset is base plus fraction times travel. For example, scroll offset 250 of
                    // a 1000px scroll range with 240px travel moves the thumb to thumbBaseOffset +
                    // 60.
                    seekBar.setThumbOffset((int) (thumbBaseOffset + percent * thumbRange));
                }
                MethodBeat.o(8067);
            }
        });
        MethodBeat.o(8050);
    }

    /**
     * 游戏列表逻辑
     */
    public void bindGame(GameModel model) {
        MethodBeat.i(8051);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11668, this, new Object[]{model}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8051);
                return;
            }
        }

        // Outside the development environment the game section is updated only when the
        // "k7_person_game" switch is on. Otherwise the whole call is ignored.
        if (!EnvUtils.isDevEnv() && !AbSwitchManager.isEnabled("k7_person_game")) {
            MethodBeat.o(8051);
            return;
        }
        // A model with a null item list is ignored completely, so the title, the pig text and
        // gameModel all keep their previous values.
        if (model != null && model.gameItemModelList != null) {
            gameModel = model;
            tvGameTitle.setText(model.gameTitle);
            CenteredImageSpan imageSpan;
            Drawable coinDrawable = ResourceUtils.getDrawable2(R.drawable.icon_redbag_coin);
            // The coin drawable gets its intrinsic bounds so the image span can size and center it
            // within the line.
            coinDrawable.setBounds(0, 0, coinDrawable.getIntrinsicWidth(), coinDrawable.getIntrinsicHeight());
            imageSpan = new CenteredImageSpan(coinDrawable);
            SpanBuilder spanBuilder = null;
            HashMap<String , String> extra = new HashMap<>();
            extra.put("type","gold_egg_state");
            // The pig text depends on the status: 0 invites raising a pig with a fixed amount, 1
            // shows the collectable coinNum, and 2 shows that coins are being produced. Any other
            // status leaves the text unchanged, but the show report still fires, without a content
            // value.
            if (model.status == 0) {
                imgGoldPig.setVisibility(View.GONE);
                String text = "养金猪日赚 ";
                String str = "  3000";
                spanBuilder = SpanBuilder.builder().append(text + str).build();
                // The coin image replaces the single character at text.length(), which is the
                // first of the two spaces before the amount. For example, "养金猪日赚 " has length 6,
                // so index 6 is covered.
                spanBuilder.setSpan(imageSpan, text.length(), text.length() + 1 , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvGoldPig.setPadding(ScreenUtil.dp2px(6),0,0,ScreenUtils.dpToPxApp(2));
                extra.put("content","0");
            } else if (model.status == 1) {
                imgGoldPig.setVisibility(View.VISIBLE);
                String text = "金猪可领 ";
                String str = "  " + model.coinNum;
                spanBuilder = SpanBuilder.builder().append(text + str).build();
                spanBuilder.setSpan(imageSpan, text.length(), text.length() + 1 , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvGoldPig.setPadding(0,0,0,ScreenUtils.dpToPxApp(2));
                extra.put("content","1");
            } else if (model.status == 2) {
                imgGoldPig.setVisibility(View.VISIBLE);
                String text = "金猪生产金币中";
                String str = "";
                spanBuilder = SpanBuilder.builder().append(text + str).build();
                // Status 2 has no coin image, so the text padding is cleared completely.
                tvGoldPig.setPadding(0,0,0,0);
                extra.put("content","2");
            }
            DataReporter.trackViewShow("home_my", extra);
            if (spanBuilder != null) tvGoldPig.setText(spanBuilder);

            List<GameItemModel> items = model.gameItemModelList;

            if (items == null) {
                MethodBeat.o(8051);
                return;
            }

            // Removes null entries in place. size and i are both stepped back so the element that
            // shifts into the removed slot is checked next. This mutates the model's own list.
            int size = items.size();
            for (int i = 0; i < size; i++) {
                GameItemModel itemModel = items.get(i);
                if (itemModel == null) {
                    items.remove(itemModel);
                    size--;
                    i--;
                }
            }

            gameItems.clear();

            size = items.size();
            // Up to 8 items keep their original order and are shown in a 4-column vertical grid.
            // Larger lists are reordered for a horizontal grid with 2 rows.
            if (size <= 8) {
                gameItems.addAll(items);
            } else {
                // Only the first 16 items are shown. subList is a view of the model's list, not a
                // copy.
                if(size > 16){
                    items = items.subList(0,16);
                    size = items.size();
                }
                // 横向两行网格按列填充，重排顺序使每一行按原顺序展示
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        gameItems.add(items.get(0));
                    } else if (i == 1) {
                        gameItems.add(items.get(4));
                    } else if (i == 2) {
                        gameItems.add(items.get(1));
                    } else if (i == 3) {
                        gameItems.add(items.get(5));
                    } else if (i == 4) {
                        gameItems.add(items.get(2));
                    } else if (i == 5) {
                        gameItems.add(items.get(6));
                    } else if (i == 6) {
                        gameItems.add(items.get(3));
                    } else if (i == 7) {
                        gameItems.add(items.get(7));
                    } else if (i == 8) {
                        gameItems.add(items.get(8));
                    } else if(size == 10) {
                        gameItems.add(items.get(9));
                    } else if(size <= 12){
                        if(i == 9){
                            gameItems.add(items.get(10));
                        } else if(i == 10){
                            gameItems.add(items.get(9));
                        } else {
                            gameItems.add(items.get(11));
                        }
                    } else if(size <= 14){
                        if(i == 9){
                            gameItems.add(items.get(11));
                        } else if(i == 10){
                            gameItems.add(items.get(9));
                        } else if(i == 11) {
                            gameItems.add(items.get(12));
                        } else if(i == 12){
                            gameItems.add(items.get(10));
                        } else {
                            gameItems.add(items.get(13));
                        }
                    } else if(size <= 16){
                        if(i == 9){
                            gameItems.add(items.get(12));
                        } else if(i == 10){
                            gameItems.add(items.get(9));
                        } else if(i == 11) {
                            gameItems.add(items.get(13));
                        } else if(i == 12){
                            gameItems.add(items.get(10));
                        } else if(i == 13) {
                            gameItems.add(items.get(14));
                        } else if(i == 14){
                            gameItems.add(items.get(11));
                        } else {
                            gameItems.add(items.get(15));
                        }
                    }
                }
            }

            // An empty list hides the game section. Up to 8 items use a vertical 4-column grid
            // without the seek bar, and more items use the horizontal 2-row grid with the seek bar
            // reset to its base offset.
            if (gameItems.size() == 0) {
                flGame.setVisibility(GONE);
            } else if (gameItems.size() <= 8) {
                flGame.setVisibility(VISIBLE);
                seekBar.setVisibility(GONE);
                // A new layout manager is set on each bind, so the grid direction always matches
                // the current item count.
                gameRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
            } else {
                flGame.setVisibility(VISIBLE);
                seekBar.setVisibility(VISIBLE);
                seekBar.setThumbOffset(thumbBaseOffset);
                gameRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
            }
            // Notifying after the layout manager is set redraws the grid with the reordered
            // gameItems.
            gameAdapter.notifyDataSetChanged();
        }
        MethodBeat.o(8051);
    }

    private void openWithdrawAd(Withdraw03Bean bean) {
        MethodBeat.i(8052);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11669, this, new Object[]{bean}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8052);
                return;
            }
        }

        // Fills the intent model from the withdraw bean: slot id, unlimited-request and hold
        // flags, activity type "101", and this app's package name taken from the login UI config.
        String mSlotId = bean.getSlotid();
        AiclkDpIntentModel aiclkDpIntentModel = new AiclkDpIntentModel();
        aiclkDpIntentModel.setAdslotid(mSlotId);
        aiclkDpIntentModel.setActivity_type("101");
        aiclkDpIntentModel.setFromOtherBusiness(true);
        String pkgName = LoginUiConfig.getInstance().getPackageName();
        aiclkDpIntentModel.setPkgname(pkgName);
        aiclkDpIntentModel.setUnlimitedReq(bean.getUnLimit());
        aiclkDpIntentModel.setHoldUnfinishedTask(bean.getHold());
        // The tips set the title, play, install and download messages shown on the ad page.
        // Install and download use the same text, and activeRuleText is passed as the rule
        // content.
        AiclkDpIntentModel.Tips tips = new AiclkDpIntentModel.Tips();
        tips.setTitle_tip("激活0.3元提现特权");
        tips.setPlay_tip("还差1步解锁0.3元提现特权！");
        tips.setInstall_tip("下载安装APP并打开试玩1分钟，\n即可解锁0.3元提现特权");
        tips.setDownload_tip("下载安装APP并打开试玩1分钟，\n即可解锁0.3元提现特权");
        tips.setActiveRuleContent(activeRuleText);
        aiclkDpIntentModel.setTips(tips);

        // The encoded model is appended as the last path segment of the deep-link URI. ADBrowser
        // turns that URI into the Intent that is started here.
        String uri = "aiclkdp://nsdk_innerlink/com.elvenor.advlib.ui.front.InciteADActivity//application%2fjavaxapi/" + encodeModel(mSlotId, aiclkDpIntentModel);
        Intent intent = ADBrowser.getAiclkDpIntent(getContext(), uri);
        getContext().startActivity(intent);
        MethodBeat.o(8052);
    }

    /**
     * Public and static, so it can be used without a view instance. The hook is invoked with a
     * null target for this method.
     */
    public static String encodeModel(String slotID, AiclkDpIntentModel model) {
        MethodBeat.i(8053);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 11670, null, new Object[]{slotID, model}, String.class);
            if (result.handled && !result.proceed) {
                String encoded = (String) result.result;
                MethodBeat.o(8053);
                return encoded;
            }
        }
        // Converts the model to JSON, then to Base64, then URL-encodes it. Base64.DEFAULT inserts
        // line breaks, which URLEncoder turns into %0A, and both getBytes and the one-argument
        // encode use the platform default charset.
        String modelJson = JSONUtils.toJSON(model);
        String b64 = Base64.encodeToString(modelJson.getBytes(), Base64.DEFAULT);
        String encoded = URLEncoder.encode(b64);
        MethodBeat.o(8053);
        return encoded;
    }

    private void bindTaskTreasureBox(TaskCenterTreasureBoxModel model) {
        MethodBeat.i(8054);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 11671, this, new Object[]{model}, Void.TYPE);
            if (result.handled && !result.proceed) {
                MethodBeat.o(8054);
                return;
            }
        }

        // The box is shown only when the model has at least one task. Otherwise it is hidden and
        // its countdown is stopped.
        if (model != null && model.getTaskList() != null && model.getTaskList().size() > 0) {
            taskTreasureBox.setVisibility(VISIBLE);
            // Opening the box and completing a task both call the same HeadCallback.onCallback, so
            // the receiver cannot tell these two events apart.
            taskTreasureBox.setiOpenTreasureBox(new TreasureBoxCallback() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onOpened() {
                    MethodBeat.i(8068);
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 11682, this, new Object[]{}, Void.TYPE);
                        if (result.handled && !result.proceed) {
                            MethodBeat.o(8068);
                            return;
                        }
                    }
                    if (callback != null) {
                        callback.onCallback();
                    }
                    MethodBeat.o(8068);
                }

                @Override
                public void onTaskCompleted() {
                    MethodBeat.i(8069);
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 11683, this, new Object[]{}, Void.TYPE);
                        if (result.handled && !result.proceed) {
                            MethodBeat.o(8069);
                            return;
                        }
                    }
                    if (callback != null) {
                        callback.onCallback();
                    }
                    MethodBeat.o(8069);
                }
            });
            // The listener is installed before the data is set, so events raised while the box
            // handles the new data can still reach it.
            taskTreasureBox.setRefData(model);
        } else {
            taskTreasureBox.setVisibility(GONE);
            taskTreasureBox.stopCountdown();
        }
        MethodBeat.o(8054);
    }
}
