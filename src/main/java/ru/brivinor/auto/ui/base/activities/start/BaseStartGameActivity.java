/*
 * Runs a two-player quick match over Google Play Games real-time multiplayer and agrees with the
 * opponent on five starting questions. onChoosed triggers sign-in, and on success startQuickGame
 * creates an auto-matched room. onRoomCreated then opens the waiting room, which a 20-second timer
 * closes with isGameWithBot set. Peers exchange plain-text messages: five underscore-joined
 * question indices decide whose set is used via checkHowFirst, and "correct_time_position" answer
 * results go to the registered MessageListener. mRoom, startQuestions and the keep-screen-on
 * window flag are shared across these callbacks.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Random;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.game_online.RateListener;
import ru.brivinor.auto.utils.NetworkUtilities;

/**
 * Базовый класс активити с игрой.
 * Использует реализацию с Google API устройства
 */
public abstract class BaseStartGameActivity extends BaseStartAdsActivity
		implements RateListener, RoomUpdateListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener {


	/**
	 * Exclusive upper bound for question indices: generated ones are drawn from 0 to 199, and
	 * received ones outside that range make the message invalid.
	 */
	private static final int MAX_QUESTIONS = 200;

	/**
	 * Set to true only by the waiting-room timer, and reset to false each time a waiting room is
	 * shown.
	 */
	private boolean isGameWithBot = false;

	//Переменная для указания на стартовые вопросы
	public int[] startQuestions;
	// Process Status of the game
	private boolean isRunGame = false;

	public boolean isGameWithBot() {
		return isGameWithBot;
	}

	public boolean isRunGame() {
		return isRunGame;
	}

	public void setRunGame(boolean runGame) {
		isRunGame = runGame;
	}

	// Room where the current game is taking place.
	public Room mRoom;

	private MessageListener mGameListener;

	protected static final int RC_WAITING_ROOM = 10002;

	// Runs the 20 second bot timer of the waiting room; cleared when the waiting room returns.
	protected final Handler mWaitingRoomHandler = new Handler();

	/**
	 * Records that the user asked for a quick game, so only a sign-in that follows onChoosed
	 * starts one. It is cleared once the game starts.
	 */
	public boolean isChoosed = false;

	@Override
	public void onSignInSucceeded() {
		if (isChoosed) {
			startQuickGame();
			isChoosed = false;
		}
	}
	@Override
	public void onSignInFailed() {
		// The flag stays set here, so a later successful sign-in still starts the quick game.
		showFullScreenAds();
	}

	@Override
	public void onChoosed() {
		isChoosed = true;
		// The flag is set before the network check, so even when offline a later successful
		// sign-in will start the game.
		if (NetworkUtilities.isNetworkAvailable()) {
			super.beginUserInitiatedSignIn();
		} else {
			Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Начинаем быструю игру по нажатию кнопки
	 */
	public void startQuickGame() {

		// Leaves any previous room first. mRoom is replaced later, when the waiting room opens or
		// the room connects.
		if (mRoom != null) {
			Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
		}
		// auto-match criteria to invite one random automatch opponent.
		Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);

		// build the room config:
		RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
		// Criteria of minimum 1, maximum 1 opponents and exclusive bitmask 0 ask for exactly one
		// auto-matched opponent.
		roomConfigBuilder.setAutoMatchCriteria(am);
		RoomConfig roomConfig = roomConfigBuilder.build();

		// create room:
		showProgressDialog(getString(R.string.creating_room));
		// The result arrives asynchronously in onRoomCreated, which dismisses this progress
		// dialog.
		Games.RealTimeMultiplayer.create(getApiClient(), roomConfig);
		// prevent screen from sleeping during handshake
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}


	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		// builder(this) registers this activity as the room-update listener, and the two setters
		// register it for messages and peer status, so every room callback below lands here.
		return RoomConfig.builder(this)
				.setMessageReceivedListener(this)
				.setRoomStatusUpdateListener(this);
	}

	/**
	 * Показываем комнату ожидания
	 */
	private void showWaitingRoom(Room room) {
		// через 20 секунд закрываем комнату ожидания и играем с ботом
		mWaitingRoomHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 20000 ms the waiting room is closed and the game is marked as played with
				// a bot, unless the waiting room has returned before.
				isGameWithBot = true;
				finishActivity(RC_WAITING_ROOM);
			}
		}, 20000);
		// Reset after the timer is posted, so a new waiting room starts as a game against a
		// person.
		isGameWithBot = false;
		// The waiting room needs 2 participants, this player plus the one auto-matched opponent.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, 2);
		startActivityForResult(i, RC_WAITING_ROOM);
		mRoom = room;
	}

	/**
	 * Определяет с каким клиентом начинать игру
	 */
	private void checkHowFirst(String message) {
		// Messages are ignored until this side has generated its own set in getRandomMessage,
		// since there is nothing to compare against yet.
		if (startQuestions != null) {
			String[] recivingQuestions = message.split("_");
			if (recivingQuestions.length < 5) {
				return;
			}
			int[] rq = new int[5];

			try {
				rq[0] = Integer.parseInt(recivingQuestions[0]);
				rq[1] = Integer.parseInt(recivingQuestions[1]);
				rq[2] = Integer.parseInt(recivingQuestions[2]);
				rq[3] = Integer.parseInt(recivingQuestions[3]);
				rq[4] = Integer.parseInt(recivingQuestions[4]);
			} catch (NumberFormatException e) {
				Log.v("AutoQuiz", e.toString());
				return;
			}
			for (int q : rq) {
				// Any index outside 0 to 199 drops the whole message without a reply.
				if (q < 0 || q >= MAX_QUESTIONS) {
					return;
				}
			}

			// The products of index+1 decide whose set wins. The long cast on the first factor
			// makes the whole product long, since 200^5 = 320,000,000,000 would overflow int. For
			// example, received 3_7_10_0_199 gives 4*8*11*1*200 = 70400, which beats own 5_5_5_5_5
			// = 6^5 = 7776, so the received set is adopted.
			long receivedScore = (long) (rq[0] + 1) * (rq[1] + 1) * (rq[2] + 1) * (rq[3] + 1) * (rq[4] + 1);
			long ownScore = (long) (startQuestions[0] + 1) * (startQuestions[1] + 1) * (startQuestions[2] + 1)
					* (startQuestions[3] + 1) * (startQuestions[4] + 1);
			if (receivedScore > ownScore) {
				startQuestions = rq;
				showOnlineGame();
			} else if (receivedScore < ownScore) {
				showOnlineGame();
			} else if (receivedScore == ownScore) {
				sendMessageToAllInRoom();
			}
		}
	}

	/**
	 * Отсылаем message всех участникам комнаты
	 */

	protected void sendMessageToAllInRoom() {
		// Regenerates startQuestions as a side effect before sending.
		byte[] message = getRandomMessage();

		// Sends to every participant except the current player. Participants without a Player
		// object have no id to compare, so they always receive it. mRoom must already be set.
		for (Participant p : mRoom.getParticipants()) {
			// Проверяем что p не игрок
			if (p.getPlayer() == null) {
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, message,
						mRoom.getRoomId(), p.getParticipantId());
			} else {
				// Проверяем на себя
				if (!p.getPlayer().getPlayerId()
						.equals(Games.Players.getCurrentPlayerId(getApiClient())))
					// Если нет - отсылаем ему сообщение
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, message,
							mRoom.getRoomId(), p.getParticipantId());
			}
		}
	}

	private byte[] getRandomMessage() {
		// Replaces the previous set, and checkHowFirst compares incoming sets against this one.
		startQuestions = new int[5];
		Random randomGenerator = new Random();
		for (int idx = 0; idx < 5; ++idx) {
			int randomInt = randomGenerator.nextInt(MAX_QUESTIONS);
			boolean haveSimilar = false;
			for (int i = 0; i < idx; i++) {
				if (randomInt == startQuestions[i]) {
					haveSimilar = true;
					break;
				}
			}
			if (!haveSimilar) {
				startQuestions[idx] = randomInt;
			} else {
				// A duplicate repeats the same slot, so the five indices are always distinct.
				idx--;
			}
		}
        // Produces text such as "12_45_3_199_0". getBytes uses the default charset, and digits and
        // underscores encode the same way in UTF-8, which the receiver decodes.
        return (Integer.toString(startQuestions[0]) + "_" + Integer.toString(startQuestions[1]) + "_"
                + Integer.toString(startQuestions[2]) + "_" + Integer.toString(startQuestions[3]) + "_"
                + Integer.toString(startQuestions[4])).getBytes();
	}

	/**
	 * Посылаем сообщение от имени игрока.
	 */
	public void sendMyResult(boolean correct, int time, int position) {

		// For example, true, 1500 and 3 become "true_1500_3". The leading boolean word lets the
		// receiver tell this apart from question sets, which start with a digit.
		String sendMessage = Boolean.toString(correct) + "_" + Integer.toString(time) + "_" + position;
		// Uses the same recipient rule as sendMessageToAllInRoom, and also needs mRoom to be set.
		for (Participant p : mRoom.getParticipants()) {
			// Проверяем что p не игрок
			if (p.getPlayer() == null) {
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, sendMessage.getBytes(),
						mRoom.getRoomId(), p.getParticipantId());
			} else {
				// Проверяем на себя
				if (!p.getPlayer().getPlayerId()
						.equals(Games.Players.getCurrentPlayerId(getApiClient())))
					// Если нет - отсылаем ему сообщение
					Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, sendMessage.getBytes(),
							mRoom.getRoomId(), p.getParticipantId());
			}
		}

	}

	/**
	 * Must be called before answer messages arrive, because onRealTimeMessageReceived calls the
	 * listener without a null check.
	 */
	public void initializeListener(MessageListener listener) {
		mGameListener = listener;
	}

	// Receive a message from another participant
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
		byte[] message = realTimeMessage.getMessageData();
		String tempMessage = null;
		try {
			tempMessage = new String(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.v("AutoQuiz", e.toString());
		}
		if (tempMessage != null){
			// Answer results begin with true or false, and any other text is treated as a question
			// set.
			if (tempMessage.startsWith("true") || tempMessage.startsWith("false")) {
				String[] parts = tempMessage.split("_");
				if (parts.length < 3) {
					return;
				}
				int time;
				int position;
				try {
					time = Integer.parseInt(parts[1]);
					position = Integer.parseInt(parts[2]);
				} catch (NumberFormatException e) {
					Log.v("AutoQuiz", e.toString());
					return;
				}
				// parseBoolean gives true only for "true", ignoring case, so "false" maps to
				// false.
				mGameListener.onInputRequestMessage(Boolean.parseBoolean(parts[0]),
						time,
						position);
			} else {
				checkHowFirst(tempMessage);
			}
		}

	}

	@Override
	public void onRoomConnecting(Room room) {
	}

	@Override
	public void onRoomAutoMatching(Room room) {
	}

	@Override
	public void onPeersConnected(Room room, List<String> peers) {
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
	}

	@Override
	public void onP2PConnected(String participantId) {

	}

	@Override
	public void onP2PDisconnected(String participant) {
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		// The room is stored whatever the status. On success the keep-screen-on flag stays set for
		// the game.
		dismissDialog();
		Log.d("room-status", " - " + statusCode);
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		mRoom = room;
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft) {
	}

	@Override
	public void onPeerDeclined(Room room, List<String> peers) {
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		dismissDialog();
		// Leaves the room stored in mRoom, not the one passed in.
		Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - " + statusCode);
		// On failure, stop keeping the screen on and skip the waiting room.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}
		showWaitingRoom(room);
	}

	@Override
	public void onConnectedToRoom(Room room) {
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		dismissDialog();
		Log.d("room-status", " - " + statusCode);
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			return;
		}
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {

	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {

	}

	/**
	 * Клиент матчится с кем либо и играет непосредственно по мульту
	 */
	abstract protected void showOnlineGame();

	/**
	 * Receives the opponent's answer results, parsed from "correct_time_position" messages in
	 * onRealTimeMessageReceived.
	 */
	public interface MessageListener {

		/*
		* Получаем результат ответа соперника
		 */
		public void onInputRequestMessage(boolean correct, int time, int position);
	}

}
