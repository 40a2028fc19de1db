/*
 * Click handler that opens the VPN connect screen from the login fragment. requireContext throws
 * if the fragment is not attached.
 */
package app.streams

import android.content.Intent
import android.view.View
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity

internal class VpnConnectClick(private val fragment: LoginFragment) : Function1<View, Unit> {
    override fun invoke(p1: View): Unit {
        val ctx = fragment.requireContext()
        fragment.startActivity(Intent(ctx, VPNConnectActivity::class.java))
        return Unit
    }
}
