/*
 * Routes a click to one of seven actions chosen by kind, casting target and payload to the types
 * that action expects. The actions fade a card before handing its dialog on, focus a store by list
 * position, open map directions, share a news item, show news or notification detail sheets, or
 * append a digit on a PIN pad. Any kind outside 0 to 6 runs the payload listener and then the
 * target's action. Because of the casts, each kind must be built with matching objects or onClick
 * throws ClassCastException. Case 4 creates kind 3 listeners itself, so the sheets reuse this
 * class for their share buttons.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.NotificationActivity;
import com.customer.basmalah.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.SimpleDateFormat;
import java.util.Locale;

// shared click listener; kind selects which action runs on target and payload
public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Parameters arrive in the order target, payload, kind; kind picks the branch and fixes the
     * types that target and payload are cast to in onClick.
     */
    public TaggedClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                View card = (View) this.target;
                Dialog closingDialog = (Dialog) this.payload;
                // The card fades to transparent and shrinks to 90% over 160 ms, and the dialog
                // goes to TaggedRunnable kind 0 only when that animation ends.
                card.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(160L)
                        .withEndAction(new TaggedRunnable(closingDialog, 0)).start();
                return;
            case 1:
                HostListAdapter listHost = (HostListAdapter) this.target;
                ViewHolderBase storeHolder = (ListItemBase) this.payload;
                StoreMapFragment fragment = (StoreMapFragment) listHost.host;
                AdapterBase bindingAdapter = storeHolder.bindingAdapter;
                // position of the clicked holder within its binding adapter, or -1
                int position = -1;
                // Position survives only if the holder has a binding adapter, an owning
                // RecyclerView with an adapter and a known position, and that same adapter binds
                // it. For example, a holder at 3 bound by the owner's adapter gives focusStore(3),
                // while a holder bound by any other adapter gives focusStore(-1).
                if (bindingAdapter != null) {
                    RecyclerView owner = storeHolder.ownerRecyclerView;
                    if (owner != null) {
                        AdapterBase adapter = owner.getAdapter();
                        if (adapter != null) {
                            int adapterPosition = storeHolder.ownerRecyclerView.getAdapterPositionInRecyclerView(storeHolder);
                            if (adapterPosition != -1 && storeHolder.bindingAdapter == adapter) {
                                position = adapterPosition;
                            }
                        }
                    }
                }
                fragment.focusStore(position);
                return;
            case 2:
                HostListAdapter mapHost = (HostListAdapter) this.target;
                PlaceInfo place = (PlaceInfo) this.payload;
                StoreMapFragment host = (StoreMapFragment) mapHost.host;
                // With coordinates the URL asks for directions to latitude,longitude. Otherwise it
                // searches for the name and address joined by a space, so "Toko A" and "Jl. B"
                // encode to query=Toko%20A%20Jl.%20B.
                Uri mapUrl = place.hasCoordinates()
                        ? Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + place.latitude + "," + place.longitude)
                        : Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(place.name + " " + place.address));
                // startActivity throws when no app handles the map URL, and the catch turns that
                // into a toast instead of a crash.
                try {
                    host.startActivity(new Intent(Intent.ACTION_VIEW, mapUrl));
                } catch (Exception ex) {
                    ToastUtils.showToast(host.requireContext(), "Tidak ada aplikasi peta untuk membuka rute");
                }
                return;
            case 3:
                // Unlike the other news case, target here is the NewsActivity itself, which
                // matches the listeners created in case 4.
                NewsActivity host2 = (NewsActivity) target;
                NewsItem news = (NewsItem) payload;
                String summary = news.summary;
                String newsTitle = news.title;
                // Summaries over 240 chars are cut to 240 plus an ellipsis, so a 300-char summary
                // becomes 241 chars; summaries of 240 or fewer pass whole.
                String shareText = newsTitle + "\n\n"
                        + (summary.length() > 240 ? summary.substring(0, 240).concat("…") : summary) + "\n\n"
                        + "— Berita Mentari via aplikasi Tukarin";
                Intent sendIntent = new Intent()
                        .setAction(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, newsTitle)
                        .putExtra(Intent.EXTRA_TEXT, shareText);
                host2.startActivity(Intent.createChooser(sendIntent, "Bagikan berita"));
                return;
            case 4:
                HostListAdapter newsHost = (HostListAdapter) target;
                NewsItem news2 = (NewsItem) payload;
                NewsActivity host3 = (NewsActivity) newsHost.host;
                // The view is inflated without a parent, so after setContentView, getParent below
                // reads the container the dialog placed it in, or null if there is none.
                View homeView = LayoutInflater.from(host3).inflate(R.layout.dialog_news_detail, null);
                BottomSheetDialog dialog = new BottomSheetDialog(host3, R.style.Theme_Design_BottomSheetDialog);
                dialog.setContentView(homeView);
                View parentView = (View) homeView.getParent();
                if (parentView != null) {
                    BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(parentView);
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // The sheet opens expanded, and skipCollapsed makes it go straight to hidden
                    // when dragged down instead of stopping in the collapsed state.
                    sheetBehavior.skipCollapsed = true;
                }

                ImageView image = homeView.findViewById(R.id.newsDetailImage);
                TextView category = homeView.findViewById(R.id.newsDetailCategory);
                TextView title = homeView.findViewById(R.id.newsDetailTitle);
                TextView author = homeView.findViewById(R.id.newsDetailAuthor);
                TextView date = homeView.findViewById(R.id.newsDetailDate);
                TextView bodyText = homeView.findViewById(R.id.newsDetailContent);

                String imageUrl = news2.imageUrl;
                String content = news2.content;

                BlogImageLoader.load(image, imageUrl);
                // Locale.ROOT keeps the upper-casing independent of the device language.
                category.setText(news2.category.toUpperCase(Locale.ROOT));
                title.setText(news2.title);
                author.setText(news2.author);
                date.setText(NewsActivity.buildSubtitle(news2));
                // Empty content shows a fixed placeholder; otherwise img tags are removed
                // case-insensitively before the HTML is rendered in compact mode.
                if (!content.isEmpty()) {
                    // strip inline <img> tags
                    bodyText.setText(Html.fromHtml(content.replaceAll("(?i)<img[^>]*>", ""), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    bodyText.setText("Isi berita belum tersedia.");
                }

                // One kind-3 listener serves both share views, and its target is the activity, as
                // case 3 expects.
                TaggedClickListener shareClick = new TaggedClickListener(host3, news2, 3);
                homeView.findViewById(R.id.newsDetailShare).setOnClickListener(shareClick);
                homeView.findViewById(R.id.newsDetailShareBtn).setOnClickListener(shareClick);
                dialog.show();
                return;
            case 5:
                HostListAdapter notificationHost = (HostListAdapter) target;
                NotificationItem item = (NotificationItem) payload;
                NotificationActivity activity = (NotificationActivity) notificationHost.host;
                // The read state is captured before markAsRead runs, so the check below uses the
                // state at the time the sheet opens.
                boolean alreadyRead = item.read;

                View sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_notification_detail, null);
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                sheetDialog.setContentView(sheetView);

                View parentView2 = (View) sheetView.getParent();
                if (parentView2 != null) {
                    // Clears the container's background, then expands the sheet as in case 4.
                    parentView2.setBackgroundColor(Color.TRANSPARENT);
                    BottomSheetBehavior<View> sheetBehavior2 = BottomSheetBehavior.from(parentView2);
                    sheetBehavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                    sheetBehavior2.skipCollapsed = true;
                }

                NotificationType type = item.type;
                ImageView detailIcon = sheetView.findViewById(R.id.notifDetailIcon);
                NotificationActivity.styleIcon(detailIcon, type);

                TextView detailCategory = sheetView.findViewById(R.id.notifDetailCategory);
                activity.styleChip(detailCategory, type);

                TextView detailTime = sheetView.findViewById(R.id.notifDetailTime);
                // A null time shows a fallback text; otherwise the day name, date and 24-hour time
                // are formatted in NotificationActivity.ID_LOCALE.
                detailTime.setText(item.time == null
                        ? "Waktu tidak tersedia"
                        : new SimpleDateFormat("EEEE, dd MMM yyyy • HH:mm", NotificationActivity.ID_LOCALE).format(item.time));

                TextView detailTitle = sheetView.findViewById(R.id.notifDetailTitle);
                detailTitle.setText(item.title);

                TextView detailMessage = sheetView.findViewById(R.id.notifDetailMessage);
                String message = item.message;
                // An empty message gets a fallback line instead of empty HTML.
                detailMessage.setText(message.isEmpty() ? "Tidak ada keterangan tambahan." : Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));

                sheetView.findViewById(R.id.notifDetailClose).setOnClickListener(new DialogAction(sheetDialog, 1));

                // scale the icon in
                detailIcon.setScaleX(0.0f);
                // The icon starts at zero scale and grows to full size over 420 ms, starting after
                // a 150 ms delay.
                detailIcon.setScaleY(0.0f);
                AnimationUtil.startOvershoot(2.5f, detailIcon.animate().scaleX(1).scaleY(1).setStartDelay(150).setDuration(420));

                // opening the detail marks an unread item as read
                if (!alreadyRead) {
                    activity.markAsRead(item);
                    // Only unread items are marked read and get the dismiss listener; items
                    // already read open without either.
                    sheetDialog.setOnDismissListener(new DismissListener(0, activity));
                }

                sheetDialog.show();
                return;
            case 6:
                PinPadView pinPadView = (PinPadView) target;
                String digitStr = (String) payload;
                int dotCount = pinPadView.dotCount;
                StringBuilder currentBuilder = pinPadView.entered;
                // Clicks are ignored while busy or once dotCount digits have been entered, so
                // entered never grows past dotCount.
                if (!pinPadView.busy && currentBuilder.length() < dotCount) {
                    PinPadView.bounceView(view);
                    currentBuilder.append(digitStr);
                    // generation rises with every accepted digit, and the value from this append
                    // travels with the code to the delayed task.
                    int localGeneration = ++pinPadView.generation;
                    // This is the index of the digit just added, so the third digit of a six-digit
                    // PIN lands on dotViews[2] and dotRings[2].
                    int index = currentBuilder.length() - 1;
                    // show the newest entry as a dot or a digit; cancel any running animation on the view first
                    View reveal = pinPadView.dotViews[index];
                    reveal.animate().cancel();
                    // Mode 1 shows a filled circle plus an expanding ring; any other mode needs
                    // the dotViews entries to be TextViews, as the cast below assumes.
                    if (pinPadView.mode == 1) {
                        reveal.setBackground(pinPadView.makeCircleDrawable(pinPadView.colorPrimary, true));
                        reveal.setScaleX(0.3f);
                        reveal.setScaleY(0.3f);
                        reveal.setTranslationY(pinPadView.dp(6));
                        AnimationUtil.startOvershoot(4.0f, reveal.animate().scaleX(1f).scaleY(1f).translationY(0f).setStartDelay(0L).setDuration(380L));

                        // a ring expands outward and fades
                        View ring = pinPadView.dotRings[index];
                        ring.animate().cancel();
                        ring.setAlpha(0.8f);
                        ring.setScaleX(1f);
                        ring.setScaleY(1f);
                        ring.animate()
                                .alpha(0f)
                                .scaleX(2.8f)
                                .scaleY(2.8f)
                                .setStartDelay(0L)
                                .setDuration(480L)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    } else {
                        TextView cell = (TextView) reveal;
                        cell.setText(digitStr);
                        cell.setTextColor(pinPadView.colorText);
                        cell.setScaleX(0.85f);
                        cell.setScaleY(0.85f);
                        cell.setTranslationY(-pinPadView.dp(14));
                        AnimationUtil.startOvershoot(3.5f, cell.animate().scaleX(1f).scaleY(1f).translationY(0f).setStartDelay(0L).setDuration(360L));
                    }

                    // After each accepted digit the dots are refreshed and lengthListener is
                    // notified, before the completeness check.
                    pinPadView.refreshDots();
                    if (pinPadView.lengthListener != null) {
                        pinPadView.lengthListener.onPinLengthChanged(currentBuilder.length());
                    }

                    // once the code is complete, report it after a short delay
                    if (currentBuilder.length() == dotCount && pinPadView.listener != null) {
                        String code = currentBuilder.toString();
                        PinPadView host4 = pinPadView;
                        int capturedGeneration = localGeneration;
                        // Runs only when the last slot fills and a listener exists, and is posted
                        // on pinPadView.handler 260 ms later with the captured generation and the
                        // full code.
                        pinPadView.handler.postDelayed(new DelayedRunnable(host4, capturedGeneration, code, 3), 260L);
                    }
                }
                return;
            default:
                // The default branch covers every kind outside 0 to 6; payload must be a
                // View.OnClickListener, and it runs with the clicked view before the target's
                // onAction(1).
                ActionHolder pillSelector = (ActionHolder) target;
                ((View.OnClickListener) payload).onClick(view);
                pillSelector.onAction(1);
                return;
        }
    }
}
