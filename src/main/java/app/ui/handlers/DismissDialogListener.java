package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;

/**
 * Dialog button callback that dismisses the dialog
 */
public class DismissDialogListener implements d.a.a.g_2.d_2 {

  /**
   * The activity argument is not kept. Any button press simply closes the dialog.
   */
  public DismissDialogListener(Grahini_SettingActivity_GG activity) {
  }

  @Override
  public void a(d.a.a.g_2 dialog, d.a.a.b_2 which) {
    dialog.dismiss();
  }
}
