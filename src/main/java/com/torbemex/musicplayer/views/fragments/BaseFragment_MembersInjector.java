/*
 * Puts the song player manager into a BaseFragment in one of two ways: injectMembers takes it from
 * the stored provider, and the static helper, which BaseFragment and HomeBaseFragment call in
 * onCreate, takes an instance the caller supplies.
 */
package com.torbemex.musicplayer.views.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import player.SongsPlayerManager;

public final class BaseFragment_MembersInjector implements MembersInjector {
  private final Provider songsPlayerManagerProvider;

  public BaseFragment_MembersInjector(Provider songsPlayerManagerProvider) {
    this.songsPlayerManagerProvider = songsPlayerManagerProvider;
  }

  public static MembersInjector create(Provider songsPlayerManagerProvider) {
    return new BaseFragment_MembersInjector(songsPlayerManagerProvider);
  }

  public static void injectSongsPlayerManager(
      BaseFragment instance, SongsPlayerManager songsPlayerManager) {
    // Writes the protected field directly, which works because this class is in the same package.
    instance.songsPlayerManager = songsPlayerManager;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for anything that is not a BaseFragment.
    injectMembers((BaseFragment) instance);
  }

  public void injectMembers(BaseFragment instance) {
    injectSongsPlayerManager(instance, (SongsPlayerManager) songsPlayerManagerProvider.get());
  }
}
