/*
 * Connects one game's websocket channel and the comment API to a chat view. The constructor
 * subscribes to the game's channel with the presenter as callback. onMessage then stamps the
 * activity time and dispatches on the message type code, updating the shared CommentList and
 * passing view work to ifViewAttached or onceViewAttached. Some of that work goes through small
 * ResultCallback classes that call back into the static notify methods. Sending and moderation
 * calls go through the API and add their subscriptions to the caller's CompositeDisposable, and
 * destroy unsubscribes the socket.
 */
package com.teltelin.swagiq.android.trivia;

import app.connection.BanUpdate;
import app.connection.ChatMessage;
import app.connection.ClientCallback;
import app.connection.CommentReply;
import app.connection.CommentUpdate;
import app.connection.DataUpdate;
import app.connection.SponsorMessage;
import app.connection.StateUpdate;
import app.connection.VoteUpdate;
import app.connection.WsMessage;

import presenter.BasePresenter;

import android.util.DisplayMetrics;

import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.models.Episode;
import com.teltelin.swagiq.android.models.LRUserProfile;

import java.util.Collections;
import java.util.UUID;

import io.reactivex.disposables.CompositeDisposable;

import debug.DebugFlags;
import comments.CommentList;
import comments.SelectedComment;

public class GameChatPresenter extends BasePresenter implements ClientCallback, CommentList.Listener {
    /**
     * Starts at construction time and is reset by every socket message, including ignored and
     * unknown types, so getLastActivityTime reports the last time the channel delivered anything.
     */
    private long lastActivityTime = System.currentTimeMillis();
    private final CommentList commentList;
    private final Episode episode;
    private final String gameId;
    /**
     * Supplied by the caller; this class only adds API subscriptions to it and never disposes it,
     * not even in destroy.
     */
    private final CompositeDisposable requestQueue;

    /**
     * Read once from the session in the constructor; sendComment takes the author id and name from
     * it, and onCommentSelected takes the moderator check from it.
     */
    private LRUserProfile userProfile;

    protected GameChatPresenter(GameChatView listener, CompositeDisposable requestQueue, String gameId, Episode episode, DisplayMetrics metrics) {
        super(listener);
        // The presenter registers itself as the list's Listener, so comment selections made in the
        // list come back through onCommentSelected.
        this.commentList = new CommentList(metrics, this);
        this.requestQueue = requestQueue;
        this.userProfile = app.getSession().getLrProfile();
        this.gameId = gameId;
        this.episode = episode;

        // The channel is the environment prefix plus "/game/" plus the game id; for gameId "g1" it
        // becomes "<prefix>/game/g1".
        String channel = String.format("%s/game/%s", DebugFlags.ENVIRONMENT.getChannelPrefix(), gameId);
        // Registers this as the ClientCallback, so onMessage and onFatal can fire from here on;
        // destroy undoes this through unsubscribe.
        services.getSocketClient().subscribe(channel, this);
    }

    /**
     * The static notify methods take the view as a parameter, so the ResultCallback classes can
     * hold a payload and apply it to whichever view they are later given.
     */
    public static void notifyChatUpdate(ChatMessage gameState, GameChatView view) {
        view.onStateChanged(gameState);
    }

    public static void notifyRoomUpdate(DataUpdate dataUpdate, GameChatView view) {
        view.onRoomUpdated(dataUpdate);
    }

    /**
     * The reply itself is ignored here; addComments has already put its comments into commentList,
     * so the view only needs to refresh.
     */
    public static void notifyCommentReply(CommentReply commentReply, GameChatView view) {
        view.onCommentsChanged();
    }

    /**
     * The list is updated before the view action is queued, so a view that redraws from
     * commentList already sees the new comments.
     */
    private void addComments(CommentReply commentReply) {
        commentList.addComments(commentReply.getComments());
        ifViewAttached(new CommentReplyAction(commentReply));
    }

    public static void notifyVoteUpdate(VoteUpdate voteUpdate, GameChatView view) {
        throw null;
    }

    public static void notifyStateUpdate(StateUpdate stateUpdate, GameChatView view) {
        throw null;
    }

    public static void notifyCommentUpdate(CommentUpdate commentUpdate, GameChatView view) {
        view.onProfileUpdated(commentUpdate);
    }

    /**
     * Like notifyCommentReply, this ignores its payload; the case 41 branch removes the banned
     * comment from commentList before this runs.
     */
    public static void notifyBanUpdate(BanUpdate banUpdate, GameChatView view) {
        view.onCommentsChanged();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base teardown and balances the subscribe call made in the constructor.
        services.getSocketClient().unsubscribe();
    }

    public CommentList getCommentList() {
        return commentList;
    }

    public Episode getEpisode() {
        return episode;
    }

    public long getLastActivityTime() {
        return lastActivityTime;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * subjectId is not used by the delete request; all four comment calls share the same
     * onResponse and onError handlers.
     */
    public void deleteComment(String commentId, int subjectId) {
        requestQueue.add(ApiManager.Instance.getLrApi().commentsDelete(commentId)
                .subscribe(
                        resp -> onResponse(resp),
                        error -> onError(error)
                )
        );
    }

    /**
     * hideComment, banComment and approveComment differ only in the third argument to
     * commentsModerate: 2, 3 and 1 respectively.
     */
    public void hideComment(String commentId, int subjectId) {
        requestQueue.add(ApiManager.Instance.getLrApi().commentsModerate(commentId, subjectId, 2)
                .subscribe(
                        resp -> onResponse(resp),
                        error -> onError(error)
                )
        );
    }

    public void banComment(String commentId, int subjectId) {
        requestQueue.add(ApiManager.Instance.getLrApi().commentsModerate(commentId, subjectId, 3)
                .subscribe(
                        resp -> onResponse(resp),
                        error -> onError(error)
                )
        );
    }

    public void approveComment(String commentId, int subjectId) {
        requestQueue.add(ApiManager.Instance.getLrApi().commentsModerate(commentId, subjectId, 1)
                .subscribe(
                        resp -> onResponse(resp),
                        error -> onError(error)
                )
        );
    }

    public void onRefresh() {

    }

    /**
     * The local comment is built first so the success lambda can capture it; it reaches
     * commentList only after the server confirms the send.
     */
    public void sendComment(String text) {
        SelectedComment comment = new SelectedComment();
        comment.setId(UUID.randomUUID().toString());
        comment.setUserId(userProfile.getId());
        comment.setUsername(userProfile.getUsername());
        comment.setText(text);

        // The request carries the episode's comment subject id and the raw text, not the local
        // SelectedComment.
        requestQueue.add(ApiManager.Instance.getLrApi().commentsSend(episode.getCommentSubjectId(), text)
                .subscribe(response -> {
                    // On an unsuccessful reply the local comment is dropped after a log line and
                    // the view is not told; transport errors go to onError instead.
                    if (!response.isSuccess()) {
                        log.info("Cannot add comment, !success");
                        return;
                    }

                    // The random UUID only lasts until the reply arrives; the stored comment
                    // carries the server's id.
                    comment.setId(response.getId());
                    commentList.addComments(Collections.singletonList(comment));
                    ifViewAttached(view -> ((GameChatView) view).onCommentsChanged());
                }, error -> onError(error))
        );
    }

    @Override
    public void onFatal() {
        // A fatal socket callback is surfaced to the view as a disconnect, with no resubscribe
        // attempt.
        log.warn("Socket reject");
        ifViewAttached(view -> ((GameChatView) view).onDisconnected());
    }

    @Override
    public void onCommentSelected(SelectedComment selectedComment) {
        // Users who are not global moderators can select comments, but nothing is forwarded to the
        // view.
        if (!userProfile.isGlobalMod()) return;

        ifViewAttached(view -> ((GameChatView) view).onCommentReceived(selectedComment));
    }

    @Override
    public void onMessage(WsMessage message) {
        // The stamp is taken before any cast or dispatch, so even a message whose handling throws
        // still counts as activity.
        lastActivityTime = System.currentTimeMillis();
        switch (message.getType()) {
            // Types 1, 2 and 5 are accepted and only refresh lastActivityTime.
            case 1:
                break;
            case 2:
                break;
            case 5:
                break;
            case 21:
                // Each cast relies on the type code matching the message's subclass; a mismatch
                // throws ClassCastException out of onMessage.
                ifViewAttached(new ChatUserAction((ChatMessage) message));
                break;
            // these codes cannot be handled and always fail
            case 22:
                throw null;
            case 23:
                throw null;
            case 31:
                addComments((CommentReply) message);
                break;
            case 32:
                onceViewAttached(view -> ((GameChatView) view).onMessagesLoaded());
                break;
            case 33:
                ifViewAttached(new SocketEventAction((DataUpdate) message));
                break;
            case 41:
                // The comment is removed from commentList before the view is notified, so the
                // redraw triggered through notifyBanUpdate no longer shows it.
                commentList.removeComment(((BanUpdate) message).getCommentId());
                ifViewAttached(new ChatMessageAction((BanUpdate) message));
                break;
            case 42:
                ifViewAttached(new ChatUserAction((ChatMessage) message));
                break;
            case 43:
                ifViewAttached(new ChatRoomAction((VoteUpdate) message));
                break;
            case 51:
                ifViewAttached(new SubmitResultListener(null));
                break;
            case 52:
                ifViewAttached(new ErrorResultListener(null));
                break;
            case 44:
                ifViewAttached(view -> ((GameChatView) view).onSocketRejected());
                break;
            case 45:
                onceViewAttached(view -> ((GameChatView) view).onRefreshed());
                break;
            case 49:
                // Copied into a local so the lambda captures the already cast message.
                SponsorMessage sponsorMessage = (SponsorMessage) message;
                ifViewAttached(view -> ((GameChatView) view).onEpisodeUpdated(sponsorMessage));
                break;
            case 99:
                ifViewAttached(view -> ((GameChatView) view).onRefreshRequested());
                break;
            default:
                // Unknown codes are only logged with their value; they raise no error and reach no
                // view.
                log.debugValue("Unknown WS code {}", message.getType());
        }
    }

    /**
     * Callbacks that the presenter and its ResultCallback classes call on the attached view; an
     * implementation has to provide every one of them.
     */
    public interface GameChatView extends BasePresenter.Listener {
        void onMessagesLoaded();

        void onRoomUpdated(DataUpdate dataUpdate);

        void onCommentsChanged();

        void onRefreshRequested();

        void onRefreshed();

        void onSocketRejected();

        void onCommentReceived(SelectedComment comment);

        void onStateChanged(ChatMessage socketMsg);

        void onEpisodeUpdated(SponsorMessage socketMsg);

        void onProfileUpdated(CommentUpdate socketMsg);

        void onDisconnected();

        void showCommentsTab();
    }
}
