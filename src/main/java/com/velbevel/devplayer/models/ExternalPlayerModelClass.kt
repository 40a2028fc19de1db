package com.velbevel.devplayer.models

/**
 * An external player app: the name shown in lists and the package it is started by. The built-in
 * entries use their own name as package ("Native Player", "Default Player").
 */
data class ExternalPlayerModelClass(
    val appName: String,
    val packageName: String
)
