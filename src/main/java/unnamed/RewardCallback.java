/*
 * Handles the two-stage reward load for a RewardActivity, picked by type. Type 1 checks the reward
 * lookup and stops with a dialog when the reward cannot be claimed. It resets saved answers if the
 * master id has changed, then fetches the quiz and enqueues it with two new callbacks of types 0
 * and 2. Every other type, including those two, parses the quiz: it shows the point bonus, keeps
 * the non-address questions and shows the current step. Messages sent to showMessage go to
 * showLoadError.
 */
package unnamed;

import com.customer.basmalah.RewardActivity;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;

public final class RewardCallback implements ResponseListener, MessageListener {
    public final int type;
    public final RewardActivity activity;

    public RewardCallback(RewardActivity rewardActivity, int i) {
        this.type = i;
        this.activity = rewardActivity;
    }

    @Override
    public void onResponse(JsonObjectWrapper jsonObjectWrapper) {
        switch (type) {
            case 1: {
                JsonElement data = ToastUtils.extractData(jsonObjectWrapper);
                boolean success = ToastUtils.isSuccess(jsonObjectWrapper);
                RewardActivity rewardActivity = activity;
                // A failed result, missing data, or data that is not a JSON object each end the
                // flow with the server's error message.
                if (!success || data == null || !(data instanceof JsonObjectWrapper)) {
                    rewardActivity.showLoadError(ToastUtils.errorMessage(jsonObjectWrapper));
                    return;
                }
                JsonObjectWrapper reward = data.getAsJsonObject();
                ActivityUtils.bind(rewardActivity);
                ActivityUtils.store(reward);
                if (!CacheUtils.isClaimable(reward)) {
                    DialogBuilder dialogBuilder = new DialogBuilder(rewardActivity);
                    DialogParams dialogParams = (DialogParams) dialogBuilder.data;
                    dialogParams.message = "Reward sudah pernah diterima atau belum tersedia untuk akun ini.";
                    // Because the dialog cannot be cancelled, its single positive button is its
                    // only action.
                    dialogParams.cancelable = false;
                    BackButtonListener backListener = new BackButtonListener(rewardActivity);
                    dialogParams.positiveText = "Kembali";
                    dialogParams.positiveListener = backListener;
                    dialogBuilder.buildDialog().show();
                    return;
                }
                String masterId = CacheUtils.getString(reward, "quo_master_id");
                // Only a change from an earlier non-empty id discards the answers and caps the
                // step at 1. The first load keeps both.
                if (!rewardActivity.masterId.isEmpty() && !rewardActivity.masterId.equals(masterId)) {
                    rewardActivity.answers = new JsonObjectWrapper();
                    rewardActivity.step = Math.min(rewardActivity.step, 1);
                }
                rewardActivity.masterId = masterId;
                rewardActivity.phone = CacheUtils.getString(reward, "hp");
                rewardActivity.fullName = CacheUtils.getString(reward, "cu_name");
                PendingRequest<JsonObjectWrapper> call = ApiClient.get(rewardActivity).fetchQuiz(rewardActivity.masterId);
                RewardCallback rewardCallback = new RewardCallback(rewardActivity, 0);
                RewardCallback rewardCallback2 = new RewardCallback(rewardActivity, 2);
                rewardActivity.loadCall = call;
                call.enqueue(new MapHolder(rewardActivity, rewardCallback, rewardCallback2, 20, false));
                return;
            }
            default: {
                // The quiz needs a non-empty soal array. Otherwise an error is shown and nothing
                // else on the activity changes.
                if (!jsonObjectWrapper.members.containsKey("soal") || !(jsonObjectWrapper.get("soal") instanceof JsonArray) || jsonObjectWrapper.getAsJsonArray("soal").elements.isEmpty()) {
                    activity.showLoadError("Kuesioner belum tersedia. Silakan coba lagi nanti.");
                    return;
                }
                RewardActivity rewardActivity2 = activity;
                rewardActivity2.allQuestions = jsonObjectWrapper.getAsJsonArray("soal");
                long points = 0;
                try {
                    if (jsonObjectWrapper.members.containsKey("poin")) {
                        points = jsonObjectWrapper.get("poin").getAsLong();
                    }
                } catch (RuntimeException e) {
                    // a non-numeric value counts as no points
                }
                if (points > 0) {
                    // The number is grouped with the Indonesian locale, so 1500 points show as
                    // +1.500 poin.
                    rewardActivity2.pointsChip.setText("\ud83c\udf81  +" + NumberFormat.getIntegerInstance(new Locale("id", "ID")).format(points) + " poin");
                }
                rewardActivity2.questions = new JsonArray();
                Iterator it = rewardActivity2.allQuestions.elements.iterator();
                while (it.hasNext()) {
                    JsonElement jsonElement = (JsonElement) it.next();
                    // Questions of type address are left out of the stepped list but stay in
                    // allQuestions.
                    if (!CacheUtils.getType(jsonElement.getAsJsonObject()).equals("address")) {
                        rewardActivity2.questions.add(jsonElement);
                    }
                }
                // Caps the step at one past the last question. For example, 4 questions and a
                // saved step of 7 give a step of 5.
                rewardActivity2.step = Math.min(rewardActivity2.step, rewardActivity2.questions.elements.size() + 1);
                rewardActivity2.showStep();
                return;
            }
        }
    }

    @Override
    public void showMessage(String str) {
        activity.showLoadError(str);
    }
}
