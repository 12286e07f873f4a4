/*
 * Controls system bar appearance and visibility for a window in two styles chosen by mode. Mode 0
 * edits the decor view's system UI visibility flags and the window flags directly, and keeps the
 * ResultCallback in controller for hiding the keyboard. The other branches drive controller as a
 * platform WindowInsetsController, which the constructor fetches from the window for mode 1, and
 * mirror the legacy flags onto the decor view when a window is present. addSystemUiFlags and
 * clearSystemUiFlags are the shared bit helpers and need a non-null window.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class WindowInsetsControllerImpl extends InsetsControllerBase {
    public final int mode;    // 0: system UI visibility flags, otherwise: platform WindowInsetsController
    public final Window window;
    /**
     * Holds either the window's WindowInsetsController (mode 1) or the passed callback (any other
     * mode); which type it holds depends on mode.
     */
    public final Object controller;

    public WindowInsetsControllerImpl(Window window, ResultCallback callback, int mode) {
        super(0);
        this.mode = mode;
        switch (mode) {
            case 1:
                // getInsetsController exists from API 30, so mode 1 may only be used there.
                WindowInsetsController controller = window.getInsetsController();
                this.controller = controller;
                this.window = window;
                break;

            default:
                this.window = window;
                this.controller = callback;
                break;
        }
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean isLight) {
        switch (mode) {
            case 0:
                // The light status bar flag takes effect only when the window draws the bar
                // background and the status bar is not translucent, hence the two window flag
                // changes before it is set.
                if (isLight) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;

            default:
                // Both the legacy decor flag and the platform appearance are set, so the two
                // agree.
                if (isLight) {
                    if (window != null) {
                        View decorView = window.getDecorView();

                        decorView.setSystemUiVisibility(
                                decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }

                    WindowInsetsControllerApi30.setLightStatusBars((WindowInsetsController) controller);
                } else {
                    if (window != null) {
                        clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }

                    WindowInsetsControllerApi30.clearLightStatusBars((WindowInsetsController) controller);
                }
                break;
        }
    }

    @Override
    public void resetSystemBarsAppearance() {
        switch (mode) {
            case 0:
                // 356039078 is a fixed tag key on the decor view
                window.getDecorView().setTag(356039078, 2);
                // IMMERSIVE is cleared before IMMERSIVE_STICKY is added, so only the sticky
                // variant stays set.
                clearSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE);
                addSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                break;

            default:
                // With a window, the decor tag and immersive flags are set as well as the platform
                // controller's behaviour; with none, only the platform controller is reset.
                if (window != null) {
                    window.getDecorView().setTag(356039078, 2);
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE);

                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                WindowInsetsControllerApi30.resetAppearance((WindowInsetsController) controller);
                break;
        }
    }

    /**
     * ORs flags into the decor view's current visibility and keeps all other bits.
     */
    public void addSystemUiFlags(int flags) {
        View decorView = window.getDecorView();

        decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
    }

    /**
     * Clears only the bits in i; for example, visibility 0b0110 with i 0b0100 becomes 0b0010.
     */
    public final void clearSystemUiFlags(int i) {
        switch (mode) {
            case 0:
            {
                View decorView = window.getDecorView();

                decorView.setSystemUiVisibility(~i & decorView.getSystemUiVisibility());
                break;
            }

            default:
            {
                View decorView = window.getDecorView();

                decorView.setSystemUiVisibility(~i & decorView.getSystemUiVisibility());
                break;
            }
        }
    }

    @Override
    public final void hideSystemBars() {
        switch (mode) {
            case 0:
                // Bar types: 1 status bars, 2 navigation bars, 8 IME; only navigation bars are requested.
                for (int i = 1; i <= 256; i <<= 1) {
                    if ((2 & i) != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i == 8) {
                                    ((KeyboardController) ((ResultCallback) controller).target).hide();
                                }
                            } else {
                                addSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            }
                        } else {
                            addSystemUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                }
                break;

            default:
                // navigation bars
                ((WindowInsetsController) controller).hide(2);
                break;
        }
    }

    /**
     * Mode 0 reads the legacy light flag from the decor view. Other modes first refresh through
     * WindowInsetsControllerApi30 and then test the platform appearance bits.
     */
    @Override
    public boolean isLightStatusBars() {
        switch (mode) {
            case 0:
                return (window.getDecorView().getSystemUiVisibility()
                        & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;

            default:
                WindowInsetsControllerApi30
                        .refreshAppearance((WindowInsetsController) controller);

                return (((WindowInsetsController) controller).getSystemBarsAppearance()
                        & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
        }
    }
}
