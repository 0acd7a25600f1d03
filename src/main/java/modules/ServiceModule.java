package modules;

import android.content.Context;

import app.library.tasks.AppRepositories;

import player.SongsPlayerManager;

/**
 * Builds the player controller that the activities, fragments and services share.
 */
public final class ServiceModule {

    public final SongsPlayerManager providePlayerController(Context context, AppRepositories repositories) {
        // Each call makes a new controller, and nothing here caches it.
        return new SongsPlayerManager(context, repositories);
    }
}
