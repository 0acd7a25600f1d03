package app.actions

import com.torbemex.musicplayer.MyApplication
import com.torbemex.musicplayer.services.DPSPlayerService

/**
 * The service's lazy values, by type: 0 the theme, 1 the application context, 2 the app-wide playback controller
 * from the dependency graph.
 */
class ServiceProvider(val context: DPSPlayerService, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> context.theme
            1 -> context.applicationContext
            else -> (context.applicationContext as MyApplication).components.songsPlayerManagerProvider.get()
        }
    }
}
