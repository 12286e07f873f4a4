/*
 * Click handler for the profile editing screen, with behaviour chosen by kind. Kind 0 validates
 * the name, NIK and phone fields and, if all pass, sends a multipart profile update with an
 * optional avatar image. Any other kind opens a bottom sheet for picking an avatar source. Both
 * paths do nothing while the activity's isSaving flag is set, and the submit path sets it before
 * sending, so a second tap cannot start another update or open the picker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.customer.basmalah.EditProfileActivity;
import com.customer.basmalah.R;

import java.io.File;

// ===========================================================================
// Listeners
// ===========================================================================

public final class ProfileClickListener implements View.OnClickListener {
	public final int kind;
	public final EditProfileActivity activity;

	public ProfileClickListener(EditProfileActivity profileActivity, int i) {
		this.kind = i;
		this.activity = profileActivity;
	}

	@Override
	public final void onClick(View view) {
		// Acts as a pass flag: each failed check clears it, and all three checks always run, so
		// every invalid field shows its error and shakes in the same tap.
		int i = 1;
		switch (this.kind) {
			case 0:
				if (!this.activity.isSaving) {
					String name = EditProfileActivity.getTrimmedText(this.activity.fullNameInput);
					String nik = EditProfileActivity.getTrimmedText(this.activity.nikInput);
					String phone = EditProfileActivity.getTrimmedText(this.activity.phoneInput);
					if (name.length() < 3) {
						this.activity.fullNameLayout.setError("Nama minimal 3 huruf");
						this.activity.shakeView(this.activity.fullNameLayout);
						i = 0;
					}
					// An empty NIK is accepted; otherwise it must be exactly 16 digits, so a
					// 15-digit value fails.
					if (!(nik.isEmpty() || nik.matches("\\d{16}"))) {
						this.activity.nikLayout.setError("NIK harus 16 digit angka");
						this.activity.shakeView(this.activity.nikLayout);
						i = 0;
					}
					// The phone must start with 0, 62 or +62 and then have 8 to 13 digits; for
					// example 0 followed by 11 digits passes, while 62 followed by 7 digits fails.
					if (!phone.matches("(0|62|\\+62)\\d{8,13}")) {
						this.activity.phoneLayout.setError("Nomor HP tidak valid");
						this.activity.shakeView(this.activity.phoneLayout);
						i = 0;
					}
					if (i != 0) {
						// Set before the request is queued, so both branches of this handler
						// ignore further taps while it stays set.
						this.activity.setSaving(true);
						MediaType textType = null;
						try {
							textType = MediaTypeParser.parse("text/plain");
						} catch (IllegalArgumentException e) {
							// an unparseable type is left as null
						}
						RequestBody nameBody = StringRequestBody.createFromString(EditProfileActivity.getTrimmedText(this.activity.fullNameInput), textType);
						RequestBody nikBody = StringRequestBody.createFromString(EditProfileActivity.getTrimmedText(this.activity.nikInput), textType);
						RequestBody phoneBody = StringRequestBody.createFromString(EditProfileActivity.getTrimmedText(this.activity.phoneInput), textType);
						Bitmap bitmap = this.activity.selectedBitmap;
						MultipartPart multipartPart = null;
						if (bitmap != null) {
							File file = new File(this.activity.getCacheDir(), "avatar_upload.jpg");
							// If the bitmap cannot be written to the cache file, the part stays
							// null and the update is sent without an image.
							if (ExecutorHolder.saveBitmap(bitmap, file)) {
								MediaType imageType = null;
								try {
									imageType = MediaTypeParser.parse("image/jpeg");
								} catch (IllegalArgumentException e) {
									// an unparseable type is left as null
								}
								FileRequestBody fileRequestBody = new FileRequestBody(imageType, file, 0);
								StringBuilder stringBuilder = new StringBuilder();
								stringBuilder.append("form-data; name=");
								MapCameraUtils.appendQuoted(stringBuilder, "avatar");
								stringBuilder.append("; filename=");
								MapCameraUtils.appendQuoted(stringBuilder, "avatar.jpg");
								String disposition = stringBuilder.toString();
								TaskFuture taskFuture = new TaskFuture(26);
								taskFuture.add("Content-Disposition", disposition);
								Headers headers = taskFuture.buildHeaders();
								// The part's own headers may not carry Content-Type or
								// Content-Length; either one ends the click without sending.
								if (headers.get("Content-Type") != null) {
									Util.throwIllegalArgument("Unexpected header: Content-Type");
									return;
								} else if (headers.get("Content-Length") != null) {
									Util.throwIllegalArgument("Unexpected header: Content-Length");
									return;
								} else {
									multipartPart = new MultipartPart(headers, fileRequestBody);
								}
							}
						}
						// The request is queued asynchronously, and the callback receives the
						// activity together with the selected bitmap, which may be null.
						ApiClient.get(this.activity).updateProfile(nameBody, nikBody, phoneBody, multipartPart).enqueue(new MapCallbackHolder(this.activity, bitmap, 14, false));
						return;
					}
					return;
				}
				return;
			default:
				break;
		}
		if (!this.activity.isSaving) {
			BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.activity);
			final View inflate = this.activity.getLayoutInflater().inflate(R.layout.dialog_avatar_picker, null, false);
			bottomSheetDialog.setContentView(inflate);
			final BottomSheetDialog bottomSheetDialog2 = bottomSheetDialog;
			inflate.findViewById(R.id.btnAvatarCamera).setOnClickListener(new AvatarSourceListener(this.activity, bottomSheetDialog2, 0));
			inflate.findViewById(R.id.btnAvatarGallery).setOnClickListener(new AvatarSourceListener(this.activity, bottomSheetDialog2, 1));
			inflate.findViewById(R.id.btnAvatarCancel).setOnClickListener(new DialogAction(bottomSheetDialog2, 0));
			bottomSheetDialog.show();
		}
	}
}
