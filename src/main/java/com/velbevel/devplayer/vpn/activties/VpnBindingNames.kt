package com.velbevel.devplayer.vpn.activties

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.AddHeaderBinding
import app.binding.DialogButtonsBinding

// The VPN screen names the shared header's and buttons' views by their layout ids.

internal val AddHeaderBinding.ivBack: ImageView get() = backIcon

internal val AddHeaderBinding.tvTitle: TextView get() = titleView

/** The header has no start or end action on this screen. */
internal val AddHeaderBinding.tvEndAction: TextView? get() = null

internal val AddHeaderBinding.tvStartAction: TextView? get() = null

internal val DialogButtonsBinding.btnPositive: TextView get() = positiveButton

internal val DialogButtonsBinding.btnNegative: View get() = negativeButton
