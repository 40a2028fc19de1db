package m5

import app.store.LiveStreamStore
import app.ui.dialogs.ResolverHolder
import d4.Mapper

/**
 * The local-media part's data: the device's media through the content resolver.
 */
class AppRepository(val liveStreamStore: LiveStreamStore, val mapper: Mapper, val resolverHolder: ResolverHolder)
