/*
 * Thread pool fixed at one core and one maximum thread with zero keep-alive, so template tasks run
 * one at a time on a single worker.
 */
package com.norvarel.qukan.content.article.template.source;

import com.norvarel.qukan.content.article.template.WebThreadPoolExecutor;

import java.util.concurrent.TimeUnit;

public class SingleThreadTemplateExecutor extends WebThreadPoolExecutor {

  public SingleThreadTemplateExecutor() {
    super(1, 1, 0L, TimeUnit.MILLISECONDS, 10);
  }
}
