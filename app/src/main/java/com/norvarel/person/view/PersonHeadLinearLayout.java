/*
 * Builds a row of entrance tiles from a list of beans, and skips the rebuild when the new list
 * matches the current one. setEntrances copies the list, inflates one equally weighted tile per
 * bean and binds each tile in bindEntrance. Lottie icons come back through LottieLoadListener to
 * applyComposition. Tile clicks go through EntranceClickListener to onEntranceClick. The entrances
 * field is the only state.
 */
package com.norvarel.person.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.person.R;
import com.norvarel.person.model.Badge;
import com.norvarel.person.model.EntrancesBean;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.click.ClickTouchListener;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qukan.ui.view.baseView.QkLinearLayout;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonHeadLinearLayout extends QkLinearLayout {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Copy of the list the current child tiles were built from; each setEntrances call compares
     * against it.
     */
    private List<EntrancesBean> entrances;

    private int iconSize;// 图标大小

    public PersonHeadLinearLayout(Context context) {
        this(context, null);
    }

    public PersonHeadLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonHeadLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(8326);
        entrances = new ArrayList<>();
        // 85dp converted to pixels once; bindEntrance uses it as both width and height for static
        // image icons.
        iconSize = ScreenUtil.dp2px(85.0F);
        MethodBeat.o(8326);
    }

    public void setEntrances(List<EntrancesBean> entrancesList) {
        TrampolineResult result;
        MethodBeat.i(8327);
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(1, 11885, this, new Object[]{entrancesList}, Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8327);
            return;
        }
        // A null entrancesList throws here. An empty current list never counts as the same, so two
        // empty lists in a row still clear and rebuild, adding nothing.
        if (entrances.size() == entrancesList.size() && isSameEntrances(entrances, entrancesList)) {
            // 数据相同
            MethodBeat.o(8327);
            return;
        }
        removeAllViews();
        entrances.clear();
        entrances.addAll(entrancesList);
        for (int i = 0; i < entrances.size(); i++) {
            EntrancesBean entrance = entrances.get(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_share_layout, null);
            relativeLayout.setOnTouchListener(new ClickTouchListener());
            // Width 0 with weight 1 gives each tile an equal share of the row; with four
            // entrances, each gets a quarter of the width at a fixed 96dp height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(96.0F));
            layoutParams.weight = 1;
            relativeLayout.setLayoutParams(layoutParams);
            addView(relativeLayout);
            bindEntrance(entrance, relativeLayout);
        }
        MethodBeat.o(8327);
    }

    private void bindEntrance(EntrancesBean entrance, RelativeLayout relativeLayout) {
        TrampolineResult result;
        MethodBeat.i(8328);
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(2, 11886, this, new Object[]{entrance, relativeLayout}, Void.TYPE)).intercepted && !result.callOriginal) {
            MethodBeat.o(8328);
            return;
        }
        LottieAnimationView iconView = relativeLayout.findViewById(R.id.img_type);
        // An icon URL ending in .json is loaded as a Lottie animation; any other URL goes to the
        // image loader at iconSize by iconSize.
        if (entrance.iconUrl.endsWith(".json")) {

            // Without a network the Lottie load is never started, and nothing here retries it, so
            // the icon stays empty.
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                LottieCompositionFactory.fromUrl(App.get(), entrance.iconUrl)
                        .addListener(new LottieLoadListener(iconView));
            }
        } else {
            ImageLoader.with(getContext()).resize(iconSize, iconSize).load(entrance.iconUrl).into(iconView);
        }

        ((TextView) relativeLayout.findViewById(R.id.tv_title)).setText(entrance.title);

        relativeLayout.setOnClickListener(new EntranceClickListener(this, entrance));

        TextView tvBadge = relativeLayout.findViewById(R.id.tv_badge);
        Badge badge = entrance.badge;
        // The tile is freshly inflated on every rebuild, so the badge is only ever made visible
        // here; a null badge or empty text leaves the layout's default.
        if (badge != null && !TextUtils.isEmpty(badge.badgeText)) {
            tvBadge.setText(badge.badgeText);
            tvBadge.setVisibility(View.VISIBLE);
        }

        MethodBeat.o(8328);
    }

    /**
     * A null composition is ignored; otherwise the animation is set to repeat forever and started.
     */
    final static void applyComposition(LottieAnimationView iconView, LottieComposition composition) {
        MethodBeat.i(8331);
        if (composition != null) {
            iconView.setComposition(composition);
            iconView.setRepeatCount(LottieDrawable.INFINITE);
            iconView.playAnimation();
        }
        MethodBeat.o(8331);
    }

    final void onEntranceClick(EntrancesBean entrance, View view) {
        MethodBeat.i(8330);
        UrlRouter.openWebUrl(getContext(), entrance.jumpUrl);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("subject_id", entrance.title);
        DataReporter.trackViewClickWithExtra("home_my", "kong_kim", hashMap);
        MethodBeat.o(8330);
    }

    private boolean isSameEntrances(List<EntrancesBean> oldEntrances, List<EntrancesBean> newEntrances) {
        MethodBeat.i(8329);
        TrampolineResult result;
        if (sMethodTrampoline != null && (result = sMethodTrampoline.invoke(2, 11887, this, new Object[]{oldEntrances, newEntrances}, Boolean.TYPE)).intercepted && !result.callOriginal) {
            Boolean bReturn = (Boolean) result.returnValue;
            MethodBeat.o(8329);
            return bReturn.booleanValue();
        } else if (oldEntrances.size() == 0 || oldEntrances.size() != newEntrances.size()) {
            MethodBeat.o(8329);
            return false;
        } else {
            for (int i = 0; i < oldEntrances.size(); i++) {
                EntrancesBean oldEntrance = oldEntrances.get(i);
                EntrancesBean newEntrance = newEntrances.get(i);
                // Beans are compared index by index, so the same entries in a new order count as
                // different. Only title, iconUrl and badge text are checked, so a change in other
                // fields such as jumpUrl keeps the old tiles and their beans.
                if (!oldEntrance.title.equals(newEntrance.title) || !oldEntrance.iconUrl.equals(newEntrance.iconUrl)) {
                    MethodBeat.o(8329);
                    return false;
                }
                Badge oldBadge = oldEntrance.badge;
                Badge newBadge = newEntrance.badge;
                // Badges match when both are null, or both exist with equal text under
                // TextUtils.equals, which treats two null texts as equal.
                if ((oldBadge == null && newBadge != null)
                        || (oldBadge != null && newBadge == null)
                        || (oldBadge != null && newBadge != null && !TextUtils.equals(oldBadge.badgeText, newBadge.badgeText))) {
                    MethodBeat.o(8329);
                    return false;
                }
            }
            MethodBeat.o(8329);
            return true;
        }

    }

}
