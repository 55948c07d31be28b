/*
 * Renders one page of a ConvenientBanner carousel. initView finds the banner image, and updateUI
 * passes each page's PersonBannerModel to bindModel. bindModel sizes the image to the screen width
 * at a fixed aspect ratio, loads the model's background image and attaches a BannerClickListener.
 * That listener calls onBannerClick, which opens the model's jump url and reports a click tagged
 * with the model's sort value.
 */
package com.norvarel.person.head;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.Holder;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.person.R;
import com.norvarel.person.model.PersonBannerModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

public class PersonBannerViewHolder extends Holder {
    public static MethodTrampoline sMethodTrampoline;
    private Context context;
    private NetworkImageView bannerImage;
    private String source;

    @Override
    public void updateUI(Object model) {
        // Anything other than a PersonBannerModel or null throws ClassCastException here; a null
        // reaches bindModel, which handles it.
        MethodBeat.i(8031); bindModel((PersonBannerModel) model);
        MethodBeat.o(8031); }

    public PersonBannerViewHolder(Context context, View itemView, String preSource) {
        super(itemView);
        this.context = context;
        source = preSource;
    }

    @Override
    protected void initView(View itemView) {
        MethodBeat.i(8029); MethodTrampoline methodTrampoline =PersonBannerViewHolder.sMethodTrampoline;
        if (methodTrampoline !=null) {
            com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(4,11652,this,new Object[]{itemView},Void.TYPE);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(8029);
                return;
            }
        }
        // bindModel reads bannerImage, so this lookup must have run before the first bind.
        bannerImage = (NetworkImageView) itemView.findViewById(R.id.img_banner);
        MethodBeat.o(8029);
    }

    public void bindModel(final PersonBannerModel model) {
        MethodBeat.i(8030); MethodTrampoline methodTrampoline =PersonBannerViewHolder.sMethodTrampoline;
        if (methodTrampoline !=null) {
            com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11653,this,new Object[]{model},Void.TYPE);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(8030);
                return;
            }
        }
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        // Example: a 1080 px screen with 24 dp converting to 72 px gives width 1008, and the next
        // line gives 1008 * 86 / 351 = 246 after integer division. Multiplying before dividing
        // keeps the ratio from truncating to zero.
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(24.0F);
        // the banner keeps a 351:86 aspect ratio
        int height = width * 86 / 351;
        layoutParams.width = width;
        layoutParams.height = height;
        bannerImage.setLayoutParams(layoutParams);
        // The sizing above applies even for a null model; only the image load and click handling
        // need one.
        if (model != null) {
            bannerImage.setImageWidthAndHeight(width, height).setImage(model.bgImg);
            bannerImage.setOnClickListener(new BannerClickListener(this, model));
        }
        MethodBeat.o(8030);
    }

    final void onBannerClick(PersonBannerModel model, View v) {
        MethodBeat.i(8032);
        // The listener made in bindModel passes only non-null models here.
        UrlRouter.openWebUrl(context, model.jumpUrl);
        HashMap params = new HashMap<>();
        // String concatenation turns the numeric sort value into text, for example 3 becomes "3".
        params.put("content", "" + model.sort);
        DataReporter.trackViewClickWithExtra("home_my", "person_banner", params);
        MethodBeat.o(8032);
    }
}
