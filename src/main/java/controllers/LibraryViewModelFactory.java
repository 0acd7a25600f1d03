/*
 * Keeps the application, repositories and track repository given at construction and passes all
 * three to each LibraryViewModel that create builds; a ViewModelProvider calls create only when
 * its store holds no instance for the requested key.
 */
package controllers;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.library.tasks.AppRepositories;
import app.music.library.TrackRepository;
import app.ui.LibraryViewModel;

/**
 * The home screen's view-model factory: builds the LibraryViewModel over the app's repositories.
 */
public final class LibraryViewModelFactory implements ViewModelProvider.Factory {

    public final Application application;
    public final AppRepositories repositories;
    public final TrackRepository trackRepository;

    public LibraryViewModelFactory(Application application, AppRepositories repositories, TrackRepository trackRepository) {
        this.application = application;
        this.repositories = repositories;
        this.trackRepository = trackRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Whatever class is requested, a LibraryViewModel is built; cast throws ClassCastException
        // unless modelClass is LibraryViewModel or one of its supertypes.
        return modelClass.cast(new LibraryViewModel(application, repositories, trackRepository));
    }
}
