/*
 * Exposes game-screen actions to page JavaScript. Each UI action posts a task to the activity's UI
 * thread, and that task forwards the raw argument only when the activity implements IGameActivity;
 * otherwise it does nothing. Except for isShowGameGiftMenu, every method that posts such a task
 * completes the handler right after posting, so the reply can reach the page before the UI change
 * has run. In every method the handler is completed only when BridgeServices returns a non-null H5
 * bridge.
 */
package com.norvarel.bridge.api;

import android.content.pm.ActivityInfo;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.commoninterface.IGameActivity;
import com.norvarel.bridge.util.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class GameApi extends AbstractApiHandler {

	/**
	 * 小游戏简单配置
	 */
	@JavascriptApi
	public void configMiniGame(@SuppressWarnings("unused") final Object arg, final CompletionHandler handler) {
		// The bridge is not called here; whether it is null alone decides whether the page gets a
		// reply.
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		// runOnUiThread runs the task at once on the UI thread and otherwise queues it, so from a
		// background thread the reply below is usually sent before configMiniGame reaches the
		// activity.
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The activity is read again inside the task, so the check applies to whatever the
				// context holds when the task runs; a non-game activity ignores the call.
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).configMiniGame(arg);
				}
			}
		});
		// With no bridge registered the handler is never completed and the page waits without an
		// answer.
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	@JavascriptApi
	public void hideLoadingView(@SuppressWarnings("unused") final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		// Same post-then-reply pattern as configMiniGame: the reply does not wait for the loading
		// view to hide.
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).hideLoadingView(arg);
				}
			}
		});
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	@JavascriptApi
	public void isShowGameGiftMenu(@SuppressWarnings("unused") final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		// Unlike the other UI calls, the reply is sent from inside the task, because the answer
		// has to come from the activity.
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Defaults to false, so a non-game activity answers that the gift menu is not
				// shown.
				boolean show = false;
				if (context.getActivity() instanceof IGameActivity) {
					show = ((IGameActivity) context.getActivity()).isShowGameGiftMenu(arg);
				}
				// The bridge was read on the caller's thread and captured; the null check happens
				// only once the task runs.
				if (null != bridge) {
					handler.complete(getResp(show));
				}
			}
		});
	}

	@JavascriptApi
	public void hideGameGiftMenu(@SuppressWarnings("unused") final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).hideGameGiftMenu(arg);
				} else if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).hideGameGiftMenu(arg);
				}
			}
		});
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	@JavascriptApi
	public void showGameGiftMenu(@SuppressWarnings("unused") final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).showGameGiftMenu(arg);
				}
			}
		});
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	@JavascriptApi
	public void hideGameMenu(@SuppressWarnings("unused") final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).hideGameMenu(arg);
				}
			}
		});
		if (null != bridge) {
			handler.complete(getResp());
		}
	}
	
	@JavascriptApi
	public void showGameMenu(@SuppressWarnings("unused") final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).showGameMenu(arg);
				}
			}
		});
		if (null != bridge) {
			handler.complete(getResp());
		}
	}


	/**
	 * 短震动
	 */
	@JavascriptApi
	public void vibrateShort(Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		// Runs on the calling thread with no UI post; the two vibrate methods differ only in the
		// duration argument, 15L here and 400L in vibrateLong.
		SystemUtils.vibrate(getHybridContext().getActivity(), 15L);
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	/**
	 * 长震动
	 */
	@JavascriptApi
	public void vibrateLong(Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		SystemUtils.vibrate(getHybridContext().getActivity(), 400L);
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	@JavascriptApi
	public void setDescription(final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).setDescription(arg);
				}
			}
		});
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	@JavascriptApi
	public void setOrientation(Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		try {
			// arg must be JSON text holding an orientation string, e.g.
			// {"orientation":"landscape"}; unparsable text or a missing key throws JSONException,
			// and then no task is posted.
			final String orientation = (new JSONObject(arg.toString())).getString("orientation");
			context.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only the exact string "landscape" selects landscape; any other value, such
					// as "Landscape" or "auto", selects portrait.
					if ("landscape".equals(orientation)) {
						context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
			});
		} catch (JSONException e) {
		}
		// Reached after a JSONException as well, so the page gets the same success reply whether
		// or not the orientation changed.
		if (null != bridge) {
			handler.complete(getResp());
		}
	}

	@JavascriptApi
	public void restartMiniGame(final Object arg, final CompletionHandler handler) {
		final IH5Bridge bridge = BridgeServices.getH5Bridge();
		final HybridContext context = getHybridContext();
		// The restart is left entirely to the activity, and the reply does not wait for it.
		context.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context.getActivity() instanceof IGameActivity) {
					((IGameActivity) context.getActivity()).restartMiniGame(arg);
				}
			}
		});
		if (null != bridge) {
			handler.complete(getResp());
		}
	}
}
