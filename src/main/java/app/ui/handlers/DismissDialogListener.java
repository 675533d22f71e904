/*
 * Closes the dialog whose button was pressed and does nothing else; the settings activity given to
 * the constructor is neither stored nor used.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;

/**
 * Dialog button callback that dismisses the dialog
 */
public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

  public DismissDialogListener(Grahini_SettingActivity_GG activity) {
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }
}
