/*
 * Mutable holder for one template package. The zip download URL, its expected md5 and the html
 * file's relative path inside the zip are set at construction. A computed md5, the unzip directory
 * and the html file path are filled later through setters. Each getter and setter first offers the
 * call to the static sMethodTrampoline when one is set, and reads or writes its field only when
 * the trampoline does not report an intercepted, non-pass-through call. @Keep stops shrinking
 * tools from removing or renaming the class.
 */
package com.norvarel.qukan.content.article.template.source;

import android.support.annotation.Keep;

@Keep
public class TplSource {

  /**
   * Static and shared by all instances; while it is null, every accessor just reads or writes its
   * field.
   */
  public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

  // 模板Zip 包的md5
  private String md5;
  // 下载链接
  private String url;

  /**
   * The constructor leaves this null; only setTplHtmlPath fills it.
   */
  private String tplHtmlPath;
  // 在zip 包中的html 文件相对路径
  private String htmlPathInZip;
  // zip md5 计算md5
  private String checkedMd5;

  /**
   * The constructor also leaves this null; only setUnZipPath fills it.
   */
  private String unZipPath;

  /**
   * The arguments come in the order url, md5, htmlPathInZip, which differs from the field order,
   * and all three are String, so swapping two of them still compiles.
   */
  public TplSource(String url, String md5, String htmlPathInZip) {
    this.url = url;
    this.md5 = md5;
    this.htmlPathInZip = htmlPathInZip;
  }

  public String getMd5() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      // Offers the call with an empty argument array and String.class as the expected result type.
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16929, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        // An intercepted getter returns the trampoline's result in place of the field, so a
        // non-String result would throw ClassCastException at this cast.
        return (String) localTrampolineResult.result;
      }
    }
    return md5;
  }

  public void setMd5(String md5) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      // The new value goes in the argument array; if the call is intercepted, the field keeps its
      // previous value.
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16930, this, new Object[] { md5}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    this.md5 = md5;
  }

  public String getUrl() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16931, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (String) localTrampolineResult.result;
      }
    }
    return url;
  }

  public void setUrl(String url) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16932, this, new Object[] { url}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    this.url = url;
  }

  /**
   * tplHtmlPath and htmlPathInZip are independent fields, and setting one never updates the other.
   */
  public String getTplHtmlPath() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16933, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (String) localTrampolineResult.result;
      }
    }
    return tplHtmlPath;
  }

  public void setTplHtmlPath(String tplHtmlPath) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16934, this, new Object[] { tplHtmlPath}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    this.tplHtmlPath = tplHtmlPath;
  }

  /**
   * Returns the relative path given to the constructor unless setHtmlPathInZip has replaced it.
   */
  public String getHtmlPathInZip() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16935, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (String) localTrampolineResult.result;
      }
    }
    return htmlPathInZip;
  }

  public void setHtmlPathInZip(String htmlPathInZip) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16936, this, new Object[] { htmlPathInZip}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    this.htmlPathInZip = htmlPathInZip;
  }

  /**
   * checkedMd5 is kept apart from md5: md5 is the expected value given at construction, checkedMd5
   * is whatever a caller stores later, and this class never compares the two.
   */
  public String getCheckedMd5() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16937, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (String) localTrampolineResult.result;
      }
    }
    return checkedMd5;
  }

  public void setCheckedMd5(String checkedMd5) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16938, this, new Object[] { checkedMd5}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    this.checkedMd5 = checkedMd5;
  }

  public void setUnZipPath(String unZipPath) {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16939, this, new Object[] { unZipPath}, void.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return;
      }
    }
    this.unZipPath = unZipPath;
  }

  public String getUnZipPath() {
    com.norvarel.qukan.patch.MethodTrampoline localTrampoline = sMethodTrampoline;
    if (localTrampoline != null) {
      com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = localTrampoline.invoke(1, 16940, this, new Object[0], String.class);
      if (localTrampolineResult.intercepted && !localTrampolineResult.passThrough) {
        return (String) localTrampolineResult.result;
      }
    }
    return unZipPath;
  }
}
