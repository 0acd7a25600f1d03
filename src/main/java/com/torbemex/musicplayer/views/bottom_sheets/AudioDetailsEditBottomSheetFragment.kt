/*
 * Bottom sheet that edits a track's title, album and artist. The track arrives as JSON under
 * action_audio_edit and fills three text fields, and Save writes the values back. On API 29 and
 * later, for paths ending in mp3, the tags are first written into the audio file through a cached
 * copy; if that step throws, nothing else is updated. Otherwise Save updates the MediaStore row,
 * the in-memory track lists, the playlist database through a background job and the matching queue
 * item, and it notifies listeners when that item is the current one.
 */
package com.torbemex.musicplayer.views.bottom_sheets

import android.content.ContentUris
import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.torbemex.musicplayer.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.dialogs.OptionsDialog
import app.jobs.BackgroundScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.MediaMetaData
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.audio.mp3.MP3File
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.id3.ID3v1Tag
import app.library.tasks.UpdateSongTags
import util.AppUtils
import app.ui.listeners.DeferredInitializer
import java.io.File
import java.io.FileOutputStream

class AudioDetailsEditBottomSheetFragment : BaseBottomSheetFragment() {
    @JvmField var mediaMetaData: MediaMetaData? = null

    companion object {
        /**
         * Each trimmed field must be non-empty, checked title first. The first empty one sets an
         * error and returns, leaving the other errors untouched. For example, a title of "  "
         * trims to "" and stops here. Errors are cleared only once all three checks pass.
         */
        @JvmStatic fun onSaveClicked(fragment: AudioDetailsEditBottomSheetFragment, view: View) {
            val titleErrorView =
                fragment.requireView().findViewById<TextInputLayout>(R.id.etSongTitleLayout)
            val artistErrorView =
                fragment.requireView().findViewById<TextInputLayout>(R.id.etArtistLayout)
            val albumErrorView =
                fragment.requireView().findViewById<TextInputLayout>(R.id.etAlbumLayout)
            val title =
                (fragment.requireView().findViewById<TextInputEditText>(R.id.etSongTitle).text?.toString() ?: "")
                    .trim()
            if (title.isEmpty()) {
                titleErrorView.error = "At least 3 characters required"
                return
            }
            val album =
                (fragment.requireView().findViewById<TextInputEditText>(R.id.etArtistName).text?.toString() ?: "")
                    .trim()
            if (album.isEmpty()) {
                artistErrorView.error = "At least 3 characters required"
                return
            }
            val artist =
                (fragment.requireView().findViewById<TextInputEditText>(R.id.etAlbumName).text?.toString() ?: "")
                    .trim()
            if (artist.isEmpty()) {
                albumErrorView.error = "At least 3 characters required"
                return
            }

            titleErrorView.error = null
            artistErrorView.error = null
            albumErrorView.error = null

            // With no track loaded, nothing happens after validation and the sheet stays open. A
            // null id falls back to 0.
            fragment.mediaMetaData?.let {
                val homeViewModel = fragment.homeViewModel
                val songId = it.id ?: 0L
                val trackRepository = homeViewModel.deviceAudioFiles
                val context = trackRepository.context
                val uri = ContentUris.withAppendedId(AppUtils.getAudioUri(context), songId)
                // Stays true below API 29 and for files whose path does not end in mp3, so those
                // get only the database and in-memory updates and the file itself is left alone.
                var updateDatabase = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    var currentFile: File? = null
                    try {
                        // Looks up the row's _data path. A missing column or an empty cursor makes
                        // the read throw, which is caught; currentFile then stays null and the tag
                        // write is skipped.
                        val cursor = context.contentResolver
                            .query(AppUtils.getAudioUri(context), null, "_id = $songId", null, null)
                        if (cursor != null) {
                            cursor.moveToFirst()
                            currentFile = File(cursor.getString(cursor.getColumnIndex("_data")))
                            cursor.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (currentFile != null && currentFile.absolutePath.endsWith("mp3")) {
                        // Tags are written to a cached copy which then replaces the original content
                        try {
                            // The same fixed name in cacheDir is used on every save.
                            val tempFile = File(context.cacheDir, "/temp.mp3")
                            tempFile.deleteOnExit()
                            context.contentResolver.openInputStream(uri)?.use { input ->
                                FileOutputStream(tempFile).use { output ->
                                    input.copyTo(output)
                                    Log.i("file_path", "editAudio: " + tempFile.absolutePath)
                                    // The cast throws for a file that is not MP3, and the catch
                                    // below then takes the failure path. A file with no tag gets a
                                    // new ID3v1 tag, and commit writes the changes into the cached
                                    // copy only.
                                    val mp3File = AudioFileIO.read(tempFile) as MP3File
                                    val tag = mp3File.tag ?: ID3v1Tag()
                                    tag.setField(FieldKey.TITLE, title)
                                    tag.setField(FieldKey.ALBUM, album)
                                    tag.setField(FieldKey.ARTIST, artist)
                                    mp3File.tag = tag
                                    mp3File.commit()
                                    // Mode "wt" truncates and overwrites the original content with the
                                    // committed copy.
                                    context.contentResolver.openOutputStream(uri, "wt")?.use { audioOutput ->
                                        audioOutput.write(tempFile.readBytes())
                                        tempFile.deleteOnExit()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppUtils.showToast(context, "Something went wrong with this Track")
                            // A failed tag write also skips the database and repository updates,
                            // and the queue update below.
                            updateDatabase = false
                        }
                    }
                }
                if (updateDatabase) {
                    val values = ContentValues()
                    values.put("title", title)
                    values.put("album", album)
                    values.put("artist", artist)
                    // Updates the MediaStore row whose _id matches, using the same values written
                    // to the tags.
                    context.contentResolver.update(AppUtils.getAudioUri(context), values, "_id = $songId", null)
                    // Only the first matching entry of each list is changed. Albums are rebuilt
                    // only when the listed tracks contained the song.
                    val matchingTracks = trackRepository.allTracks.filter { track -> track.id == songId }
                    if (matchingTracks.isNotEmpty()) {
                        matchingTracks[0].title = title
                        matchingTracks[0].album = album
                        matchingTracks[0].artist = artist
                    }
                    val matchingListed = trackRepository.tracks.filter { track -> track.id == songId }
                    if (matchingListed.isNotEmpty()) {
                        matchingListed[0].title = title
                        matchingListed[0].album = album
                        matchingListed[0].artist = artist
                        trackRepository.rebuildAlbums(trackRepository.getTracks())
                    }
                    AppUtils.showToast(context, "Track Updated")
                    val playlistRepository = homeViewModel.localStorageRepository
                    // The song's row gets the new tags through a separate job.
                    BackgroundScope.scope.launch(block = UpdateSongTags(playlistRepository, songId, title, album, artist, null) as suspend CoroutineScope.() -> Unit)
                    // setValue needs the main thread, which holds when this is called from the
                    // click listener.
                    homeViewModel.songsChangedLiveData.setValue(true)
                }
                val songsPlayerManager = fragment.songsPlayerManager
                val mediaId = it.id ?: 0L
                // The queue is changed only when it holds this id and exactly one item matches.
                // The current item's mediaId string is parsed as a Long, and no current item gives
                // 0.
                if (updateDatabase && songsPlayerManager.queue?.containsMediaId(mediaId) == true) {
                    songsPlayerManager.queue?.let { queue ->
                        val matchingSongs = queue.items.filter { song -> song.id == mediaId }
                        val updatedSong = if (matchingSongs.size == 1) matchingSongs[0] else null
                        if (updatedSong != null) {
                            updatedSong.title = title
                            updatedSong.album = album
                            updatedSong.artist = artist
                            songsPlayerManager.notifyTimelineListChange()
                            val currentId =
                                songsPlayerManager.player?.currentMediaItem?.mediaId?.toLong() ?: 0L
                            if (currentId == mediaId) {
                                for (listener in songsPlayerManager.listeners) {
                                    listener.onMediaDataChange(updatedSong)
                                }
                            }
                        }
                    }
                }
                // The sheet closes after every save that reaches this point, including one whose
                // tag write failed.
                fragment.dismiss()
            }
        }

        @JvmStatic fun onOptionsClicked(fragment: AudioDetailsEditBottomSheetFragment, view: View) {
            // Confirming deletes the track from the device and the queue, then closes the sheet.
            OptionsDialog(fragment.requireContext(), DeferredInitializer(fragment, 0)).show()

        }
    }

    private fun initListeners() {
        requireView().findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
            onSaveClicked(this, it)
        }
        requireView().findViewById<AppCompatButton>(R.id.btnOptions).setOnClickListener {
            onOptionsClicked(this, it)
        }
    }

    /**
     * A missing argument or key leaves mediaMetaData null. The fields then stay empty, and Save
     * only validates.
     */
    private fun initSong() {
        arguments?.let {
            val json = it.getString("action_audio_edit")
            if (json != null) {
                mediaMetaData = AppUtils.fromJson(
                    MediaMetaData::class.java,
                    json
                )
            }
        }

    }

    /**
     * Uses the same field mapping as onSaveClicked, with etArtistName holding album and
     * etAlbumName holding artist, so the values round-trip unchanged.
     */
    private fun initViews() {
        mediaMetaData?.let {
            requireView().findViewById<TextInputEditText>(R.id.etSongTitle).setText(it.title)
            requireView().findViewById<TextInputEditText>(R.id.etArtistName).setText(it.album)
            requireView().findViewById<TextInputEditText>(R.id.etAlbumName).setText(it.artist)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_audio_edit_bottom_sheet, container, false)
    }

    /**
     * initSong must run before initViews, which reads mediaMetaData. The listeners are attached
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSong()
        initViews()
        initListeners()
    }


}
