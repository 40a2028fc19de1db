/*
 * Passes each external-player operation straight to ExternalPlayerDataBase; removal is keyed by
 * package name alone.
 */
package o4

import app.data.ExternalPlayerDataBase
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import d4.Mapper

/**
 * The external players list: read, add and remove.
 */
class ExternalPlayerUseCases(val externalPlayerDataBase: ExternalPlayerDataBase, val mapper: Mapper) {
    fun getPlayers(): ArrayList<ExternalPlayerModelClass> = externalPlayerDataBase.getPlayers()

    fun addPlayer(appName: String, packageName: String) {
        externalPlayerDataBase.addPlayer(appName, packageName)
    }

    fun removePlayer(packageName: String) {
        externalPlayerDataBase.removePlayer(packageName)
    }
}
