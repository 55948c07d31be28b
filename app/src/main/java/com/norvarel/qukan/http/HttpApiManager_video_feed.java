/*
 * Registers the video feed's request handlers with HttpApiRegistry, pairing each numeric id in the
 * 800000 range with a new handler instance. addModuleApis creates fresh handler objects on every
 * call and forwards its boolean argument unchanged to every registration. When sMethodTrampoline
 * supplies a patched result that is not passThrough, no handler is registered at all.
 */
package com.norvarel.qukan.http;

import com.norvarel.feed.ad.b.VideoEncourageRequest;
import com.norvarel.feed.video.collection.detail.CollectionDetailApi;
import com.norvarel.feed.video.collectionTab.api.CollectionCategoryRequest;
import com.norvarel.feed.video.comment.request.CommentAddRequest;
import com.norvarel.feed.video.comment.request.CommentLikeRequest;
import com.norvarel.feed.video.comment.request.CommentListRequest;
import com.norvarel.feed.video.module.api.ModuleConfigRequest;
import com.norvarel.feed.video.detail.request.VideoDetailApiModule;
import com.norvarel.feed.video.detail.request.VideoInfoApiModule;
import com.norvarel.feed.video.mutilCollection.api.CollectionListApi;
import com.norvarel.feed.video.timer.model.TimerUpdateRequest;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HttpApiManager_video_feed implements com.norvarel.framework.http.old.ModuleApiProvider {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void addModuleApis(boolean b) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 21785, this, new Object[]{Boolean.valueOf(b)}, Void.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return;
            }
        }
        // Eleven registrations follow, and each id is used once; the calls do not follow the
        // numeric order of the ids. Adding a handler means choosing an id not already passed here
        // and adding one more call with the same flag b.
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800006, new VideoEncourageRequest(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800007, new CollectionDetailApi(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800008, new CollectionCategoryRequest(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800009, new CollectionListApi(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800012, new ModuleConfigRequest(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800003, new VideoDetailApiModule(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800002, new VideoInfoApiModule(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800005, new TimerUpdateRequest(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800010, new CommentAddRequest(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800011, new CommentLikeRequest(), b);
        com.norvarel.framework.http.old.HttpApiRegistry.registerApiHandler(800001, new CommentListRequest(), b);
    }
}
