// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// Tips card with styled (Spannable) texts.
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis;

public class SpannableTips implements TipsInterface {
    private String active_name;
    private String active_name2;
    private String pkgname;
    private String title_tip;
    private CharSequence download_tip;
    private CharSequence install_tip;
    private CharSequence play_tip;
    private String activeRuleContent;

    @Override
    public String getActive_name() {
        return active_name;
    }

    public void setActive_name(String active_name) {
        this.active_name = active_name;
    }

    @Override
    public String getActive_name2() {
        return active_name2;
    }

    public void setActive_name2(String active_name2) {
        this.active_name2 = active_name2;
    }

    @Override
    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    @Override
    public String getTitle_tip() {
        return title_tip;
    }

    public void setTitle_tip(String title_tip) {
        this.title_tip = title_tip;
    }

    @Override
    public CharSequence getDownload_tip() {
        return download_tip;
    }

    public void setDownload_tip(CharSequence download_tip) {
        this.download_tip = download_tip;
    }

    @Override
    public CharSequence getInstall_tip() {
        return install_tip;
    }

    public void setInstall_tip(CharSequence install_tip) {
        this.install_tip = install_tip;
    }

    @Override
    public CharSequence getPlay_tip() {
        return play_tip;
    }

    public void setPlay_tip(CharSequence play_tip) {
        this.play_tip = play_tip;
    }

    public String getActiveRuleContent() {
        return activeRuleContent;
    }

    public void setActiveRuleContent(String activeRuleContent) {
        this.activeRuleContent = activeRuleContent;
    }
}
