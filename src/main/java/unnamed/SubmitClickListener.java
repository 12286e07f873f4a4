/*
 * Handles the next and submit buttons of a multi-step questionnaire in RewardActivity. A tap is
 * ignored while the activity is busy or while the current step fails validation. Next advances the
 * step. Submit builds a JSON answer per question, marks the activity busy and enqueues a POST
 * whose callbacks hold the original button label.
 */
package unnamed;

import android.view.View;

import com.customer.basmalah.RewardActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SubmitClickListener implements View.OnClickListener {

  public final RewardActivity activity;
  public final boolean submit;

  public SubmitClickListener(RewardActivity activity, boolean submit) {
    this.activity = activity;
    this.submit = submit;
  }

  @Override
  public void onClick(View view) {
    // Busy is set further down, just before the request is sent, so repeated taps cannot send a
    // second submission.
    if (activity.busy) {
      return;
    }

    if (!activity.validateStep(true)) {
      return;
    }

    // Going forward sets a slide direction of 1 before the step is redrawn.
    if (!submit) {
      // advance to the next step
      activity.step++;
      activity.slideDirection = 1;
      activity.showStep();
      return;
    }

    // last step: collect all answers and send them
    JsonArray quosioner = new JsonArray();
    ArrayList<JsonElement> questions = activity.allQuestions.elements;
    for (JsonElement elementX : questions) {
      JsonObjectWrapper soal = elementX.getAsJsonObject();
      String questionId = CacheUtils.getString(soal, "id");

      JsonArray valueJawaban;
      // Address questions take their answer from five fields of the KTP data as key/value pairs,
      // not from the answers the user typed, so they never block submission.
      if (CacheUtils.getType(soal).equals("address")) {
        JsonArray addressJawaban = new JsonArray();
        String[] addressKeys = RewardActivity.addressKeys;
        for (int i = 0; i < 5; i++) {
          String fieldKey = addressKeys[i];
          addressJawaban.add(CacheUtils.pair(fieldKey, CacheUtils.getString(activity.ktpData, fieldKey)));
        }
        valueJawaban = addressJawaban;
      } else {
        // A missing or empty answer stops the submission with a message; nothing is sent and the
        // busy flag is left unchanged.
        if (!activity.answers.has(questionId)
            || activity.answers.getAsJsonArray(questionId).elements.isEmpty()) {
          activity.showError("Lengkapi seluruh jawaban terlebih dahulu.");
          return;
        }
        valueJawaban = activity.answers.getAsJsonArray(questionId);
      }

      JsonObjectWrapper entryJson = new JsonObjectWrapper();
      entryJson.addProperty("id", questionId);
      entryJson.add("jawab", valueJawaban);
      quosioner.add(entryJson);
    }

    // The current label is captured before the label changes to the sending text, and the success
    // callback receives it.
    String originalLabel = activity.ctaLabel.getText().toString();
    activity.setBusy(true);
    activity.ctaLabel.setText("Mengirim\u2026");
    activity.showError("");

    SubmissionCallback postSubmissionSuccess = new SubmissionCallback(activity, originalLabel, 5);

    ApiService apiService = ApiClient.get(activity);
    String frozenMasterData = activity.masterId;
    String frozenPhone = activity.phone;
    String ktpKabupaten = CacheUtils.getString(activity.ktpData, "kabupaten");

    // LinkedHashMap keeps the insertion order, so the body is serialized as customer, quosioner,
    // kota_asal, soal; for example
    // {"customer":{"nohp":…},"quosioner":{"id":…},"kota_asal":…,"soal":[…]}.
    Map<String, Object> outerMap = new LinkedHashMap<>();
    Map<String, Object> customerMap = new LinkedHashMap<>();
    customerMap.put("nohp", frozenPhone);
    Map<String, Object> quosionerMap = new LinkedHashMap<>();
    quosionerMap.put("id", frozenMasterData);
    outerMap.put("customer", customerMap);
    outerMap.put("quosioner", quosionerMap);
    outerMap.put("kota_asal", ktpKabupaten.trim());
    outerMap.put("soal", quosioner);

    PendingRequest<JsonObjectWrapper> loadCall = apiService.postSubmission(outerMap);
    // The error callback wraps the success callback, so both have access to the same activity and
    // saved label.
    SubmissionCallback postSubmissionError = new SubmissionCallback(activity, postSubmissionSuccess, 6);
    // The pending call is stored on the activity before it is enqueued, so the activity keeps a
    // reference to it while the request is in flight.
    activity.loadCall = loadCall;
    loadCall.enqueue(new MapHolder(activity, postSubmissionSuccess, postSubmissionError, 20, false));
  }
}
