/*
 * Retrofit endpoints for chat: one posts a single message, and the other fetches a page of
 * messages selected by the PagingInfo body; both return RxJava Observables of a Result wrapper.
 */
package app.chat.api;

import com.jaldafen.abroadaccuratehealthy.im.bean.ListInfoAll;
import com.jaldafen.abroadaccuratehealthy.im.bean.Message;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.bean.PagingInfo;
import com.jaldafen.bean.Result;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageApi {

	@POST("/rest/mobile/msg/postMsg")
	Observable<Result<Object>> postMessage(@Body Message message);

	@POST("/rest/mobile/msg/msgList")
	Observable<Result<ListInfoAll<Message>>> loadMessages(
		@Body PagingInfo info
	);

}
