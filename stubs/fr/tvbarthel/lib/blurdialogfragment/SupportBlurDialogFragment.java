// Stand-in for the BlurDialogFragment library's SupportBlurDialogFragment
// (fr.tvbarthel.lib.blurdialogfragment), which Maven Central does not serve. It blurs nothing.
package fr.tvbarthel.lib.blurdialogfragment;

import android.support.v4.app.DialogFragment;

/**
 * A plain support DialogFragment with the blur hook subclasses override; the hook is not read.
 */
public class SupportBlurDialogFragment extends DialogFragment {

    /**
     * Whether the action bar would be blurred too.
     */
    protected boolean isActionBarBlurred() {
        return false;
    }
}
