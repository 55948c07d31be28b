/*
 * Builds the default tip texts for a cash-withdrawal task card, choosing the variant from the
 * integer type given to the constructor. The constructor stores a source name, a reward amount and
 * the type; getDefaultInciteTipBean then calls one private builder. Type 1 gives registration tips
 * as plain strings, type 2 gives payment tips with underlined spannable text, and any other value
 * gives fixed text.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.elvenor.advlib.__remote__.core.proto.utils.ContextUtils;
import com.elvenor.advlib.__remote__.ui.incite.newspecialtask.ui.view.taskcard.dialog.HelpView;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.TipBean;

public class DefaultTips {

	private String mSource;
	private double registReward;
	private int type;
	
	public DefaultTips(String pkgname, double regist, int type) {
		mSource = pkgname;
		registReward = regist;
		this.type = type;
	}
	
	/**
	 * Only 1 and 2 are special-cased; any other type, including 0 or negative values, falls
	 * through to the fixed default tips.
	 */
	public TipsInterface getDefaultInciteTipBean() {
		TipsInterface dtb = null;
		switch (type) {
		case 1:
			dtb = getInciteRegistTipBean();
			break;
		case 2:
			dtb = getIncitePaymentTipBean();
			break;
		default:
			dtb = getDefaultTipBean();
			break;
		}
		
		return dtb;
	}

	/**
	 * All text here is fixed, so mSource and registReward have no effect on this variant.
	 */
	private TipBean getDefaultTipBean() {
		TipBean ib = new TipBean();
		ib.setActive_name("提现任务");
		ib.setPkgname("趣头条");
		ib.setTitle_tip("激活0.3元提现特权");
		ib.setDownload_tip("下载安装APP并打开试玩1分钟，\n即可解锁0.3元提现特权");
		ib.setInstall_tip("下载安装APP并打开试玩1分钟，\n即可解锁0.3元提现特权");
		ib.setPlay_tip("还差1步解锁0.3元提现特权！");
		ib.setActive_name2("0.3元提现特权");
		return ib;
	}

	
	private TipsInterface getIncitePaymentTipBean() {
		// intValue truncates toward zero, so a reward of 2.9 shows as "2元".
		String payment = new Double(registReward).intValue() + "元";
		SpannableTips s = new SpannableTips();
		s.setActive_name("提现任务");
		// %1s only sets a minimum width of one, so the result matches plain concatenation for
		// non-empty arguments.
		s.setActive_name2(String.format("%1s下单提%2s", "1分钱", payment));
		s.setPkgname(mSource);
		s.setTitle_tip(String.format("%1s下单提%2s", "1分钱", payment));
		
		String appName = HelpView.getAppName(ContextUtils.getAppContext());
		s.setActiveRuleContent("1.每个手机设备每天限量一次提现任务；\n" 
				+ "2.用户需要在本页面内完成任务，其他途径无效；\n" 
				+ "3.下载完成后点击安装，安装时请选择继续安装，否则需要重新安装；\n" 
				+ String.format("4.安装途径请选择%1s安装而非应用市场渠道；\n", appName)
				+ String.format("5.如果您安装完成后并且在返回%1s打开试玩2分钟，未下单商品，仍可获得0.3元提现机会；\n", appName)
				+ "6.如果您已完成首次下单，任务页仍未显示任务完成，建议等待3分钟后再次刷新；\n"
				+ "\n如有任何疑问，请联系平台官方客服\n");
		
		String content = String.format("若您之前未注册过该APP，完成任务3分钟后可在此领取%1s提现机会，其他注意事项点此查看", payment);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(content);
		// underline the trailing four-character "view details" link text
		UnderlineSpan us = new UnderlineSpan();
		// The span indices stay correct for any payment length because the formatted amount sits
		// before the fixed ending. EXCLUSIVE_INCLUSIVE means text inserted at the span's end would
		// also be underlined.
		builder.setSpan(us, content.length() - 4, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
		// One builder instance is shared by all three tips, so changing it changes every one of
		// them.
		s.setDownload_tip(builder);
		s.setInstall_tip(builder);
		s.setPlay_tip(builder);
		return s;
	}
	
	private TipBean getInciteRegistTipBean() {
		TipBean ib = new TipBean();
		ib.setActive_name("提现任务");
		ib.setPkgname(mSource);
		ib.setTitle_tip(String.format("注册领%1s元提现特权", "" + registReward));
		ib.setDownload_tip(String.format("若您之前未注册过该APP，\n注册并试玩2分钟，即可解锁%1s元提现特权", "" + registReward));
		ib.setInstall_tip(String.format("若您之前未注册过该APP，\n注册并试玩2分钟，即可解锁%1s元提现特权", "" + registReward));
		ib.setPlay_tip(String.format("注册APP并试玩2分钟，\n即可解锁%1s元提现特权", registReward));
		ib.setActive_name2(String.format("注册领%1s元提现特权", "" + registReward));
		return ib;
	}



}
