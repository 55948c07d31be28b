package com.norvarel.qukan.content.article;

import android.content.Context;
import android.support.annotation.Keep;

import java.io.File;

@Keep
public interface ITemplateService {

    /**
     * Template names for the name parameters below. TemplateServiceImpl passes name through
     * unchanged and never checks it against these.
     */
    String NAME_VIDEO = "video";
    String NAME_ART = "art";

    /**
     * 是否可以直接使用模板资源
     *
     * @param name 模板名称
     * @param url 需要加载的页面链接
     * @return url生效
     */
    boolean checkUsable(String name, String url);

    /**
     * 获取模板数据
     *
     * @param name 模板名称
     * @return html数据
     */
    String getTplData(String name);

    /**
     * 获取模板html文件
     *
     * @param name 模板名称
     * @return 文件
     */
    File getTplHtmlFile(String name);

    /**
     * 获取模板html路径
     *
     * @param name 模板名字
     * @return html路径
     */
    String getTplHtmlPath(String name);

    /**
     * 当前模板的md5
     *
     * @param name 模板名称
     * @return 当前模板的md5
     */
    String getTplMd5(String name);

    /**
     * 更新article模板
     *
     * @param tplId  模板id
     * @param params 原始参数
     */
    void updateArt(String tplId, String params);

    /**
     * 更新视频模板
     *
     * @param tplId  模板id
     * @param params 原始参数
     */
    void updateVideo(String tplId, String params);

    /**
     * 设置传入模板名
     *
     * @param context 应用上下文.
     * @param name    模板名称.
     * @param config  业务配置
     */
    void setConfig(Context context, String name, String config, String zipUrl);

    /**
     * 预加载模板
     */
    void preload(String tplId, String tplUrl);
    /**
     * 是否可以预加载
     * @return 是否预加载
     */
    boolean preloadEnable(String tplId);
}
