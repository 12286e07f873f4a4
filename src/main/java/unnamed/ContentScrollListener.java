/*
 * Adapts a ScrollHost to three callbacks. A refresh is ended at once by clearing the refreshing
 * state, the scroll-up check asks the host's scroll view, and insets push a view below the status
 * bar.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ContentScrollListener implements RefreshListener, ScrollChildChecker, WindowInsetsListener {

  public final ScrollHost owner;

  public ContentScrollListener(ScrollHost owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    owner.setRefreshing(false);
  }

  @Override
  public boolean canChildScrollUp() {
    return owner.scrollView.canScrollVertically(-1);
  }

  // pushes the view below the top inset plus 16dp
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    int top = insets.impl.getInsets(WindowInsets.Type.statusBars()).top;
    // 16dp in pixels: at density 2.0 this is 32, so a 24px status bar gives a top padding of 56.
    int extra = Math.round(16.0f * owner.getResources().getDisplayMetrics().density);
    view.setPadding(view.getPaddingLeft(), top + extra,
        view.getPaddingRight(), view.getPaddingBottom());
    return insets;
  }
}
