/*
 * Wraps a Drive service client so the app can find or create its note folder, list, read,
 * download, upload, update and delete Drive files, and read local documents picked through the
 * Storage Access Framework. Every Task-returning method is run through Tasks.call on one
 * single-thread executor, so requests run off the caller's thread in submission order and callers
 * observe the result through the Task. The public field sLcFolderId is shared between calls:
 * queryFiles fills it, either by resolving a named folder or by calling the blocking
 * createSubFolderThis, and uploadMultipart uploads into it. Several methods call back into the
 * activity given to setActivityPointer to hide its progress dialog, and the download listener also
 * triggers a database restore, so that pointer must be set before those calls.
 */
package com.valravo.note;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {
    /**
     * A single worker thread means queued Drive calls never overlap; queryFiles calls the blocking
     * createSubFolderThis directly because it already runs on this thread.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Receives dialog-hiding and restore callbacks; it stays null until setActivityPointer is
     * called, and deleteFile, uploadMultipart, queryFiles and CustomProgressListener all
     * dereference it.
     */
    private DriveTestActivity ptActivity;
    private static final String sLcDriveFolderName = "misoNote";
    /**
     * Holds the target folder id between calls. The empty string means not yet resolved, which
     * queryFiles checks; queryFiles can also reset it to "" when a named folder is not found.
     */
    public String sLcFolderId = "";
    public void setActivityPointer(DriveTestActivity ptActivity){
        this.ptActivity =  ptActivity;
    }

    public final Drive mDriveService;
    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    /**
     * Asks only for the id field of the "root" alias, which gives the id of the user's My Drive
     * root; any failure is swallowed and yields "" instead of a failed Task.
     */
    public Task<String> getRootFolderId() {
        return Tasks.call(mExecutor, () -> {
            try {
                File root = mDriveService.files().get("root").setFields("id").execute();
                return root.getId();
            }catch (Exception e){
                return "";
            }
        });
    }
    /**
     * First permanently deletes trashed folders named sLcTaskFlag, then searches the whole drive
     * for non-trashed folders of that name. If none exists it creates one with no parent set and
     * returns its id. If one already exists, or the create throws IOException, the Task yields
     * null. The local sLcFolderId shadows the field, so the field is left unchanged.
     */
    public Task<String> createSubFolder(String parentId, String sLcTaskFlag) {
        return Tasks.call(mExecutor, () -> {
                    boolean bs = false;
                    String sLcFolderId = null;
                    String sLcSubFolderName = sLcTaskFlag;
                    System.out.println("Sub Folder Name: " + sLcSubFolderName);

                    // Permanently delete trashed folders with the same name
                    FileList fileList = mDriveService.files().list().setSpaces("drive").setQ("trashed = true").execute();
                    // An error while listing trashed items is not caught and fails the Task; only
                    // failures of the individual deletes are ignored.
                    for (File file : fileList.getFiles()) {
                        if( file.getName().equals(sLcSubFolderName) && file.getMimeType().equals("application/vnd.google-apps.folder") ) {
                            try {
                                mDriveService.files().delete(file.getId()).execute();
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Backslashes and quotes are escaped so the name can sit inside a
                    // single-quoted Drive query literal; for example, O'Brien becomes O\'Brien.
                    FileList fileList2 = mDriveService.files().list().setSpaces("drive")
                            .setQ("trashed = false and mimeType = 'application/vnd.google-apps.folder' and name = '"
                                    + sLcSubFolderName.replace("\\", "\\\\").replace("'", "\\'") + "'")
                            .execute();
                    for (File file : fileList2.getFiles()) {
                        // Name and type are checked again on the client, and any match marks the
                        // folder as already present.
                        if (file.getName().equals(sLcSubFolderName) && file.getMimeType().equals("application/vnd.google-apps.folder")) {
                            bs = true;
                        }
                    }
                    if (!bs) {
                        try {
                            File metadata = new File()
                                    .setName(sLcSubFolderName)
                                    .setMimeType("application/vnd.google-apps.folder");
                            File googleFile = mDriveService.files().create(metadata).setFields("id, name").execute();
                            sLcFolderId = googleFile.getId();
                            System.out.println("Folder ID: " + googleFile.getId());
                            return googleFile.getId();
                        } catch (IOException e) {
                            bs = true;
                            e.printStackTrace();
                        }
                    }
                    // Every path that creates a folder has already returned, so bs is true by this
                    // point and the result is null.
                    if( bs == false)
                        return sLcFolderId;
                    else
                        return null;
                }
        );
    }
    /**
     * Blocking variant that runs on the caller's thread. After purging trashed folders named
     * sLcTaskFlag, it lists non-trashed folders named sLcDriveFolderName that sit directly in
     * root, and takes the first one whose name also equals sLcTaskFlag. If none matches, it
     * creates a folder named sLcTaskFlag and returns the new id. A failed create or any other
     * exception gives back "".
     */
    public String createSubFolderThis(String parentId, String sLcTaskFlag) {
        try {
            String sLcSubFolderName = sLcTaskFlag;
            String sLcFolderId = "";

            boolean bs = false;
            System.out.println("Sub Folder Name: " + sLcSubFolderName);

            FileList fileListA = mDriveService.files().list().setSpaces("drive").setQ("trashed = true").execute();
            for (File file : fileListA.getFiles()) {
                if( file.getName().equals(sLcSubFolderName) && file.getMimeType().equals("application/vnd.google-apps.folder") ) {
                    try {
                        mDriveService.files().delete(file.getId()).execute();
                    } catch (Exception e) {

                    }
                }
            }

            // Combining the root alias with the constant name limits the search to top-level
            // folders called sLcDriveFolderName.
            StringBuilder sbSQL = new StringBuilder();
            sbSQL.append(" (trashed = false) ");
            sbSQL.append(" and (mimeType='application/vnd.google-apps.folder') ");
            sbSQL.append(" and ('" + "root" + "' in parents)");
            sbSQL.append(" and (name = '" + sLcDriveFolderName + "')");

            FileList fileList2 = mDriveService.files().list().setSpaces("drive").setQ(sbSQL.toString()).execute();
            for (File file : fileList2.getFiles()) {
                if (file.getName().equals(sLcSubFolderName) && file.getMimeType().equals("application/vnd.google-apps.folder")) {
                    bs = true;
                    sLcFolderId = file.getId();
                    break;
                }
            }
            if (!bs) {
                try {
                    File metadata = new File()
                            .setName(sLcSubFolderName)
                            .setMimeType("application/vnd.google-apps.folder");
                    // No parent is set, so Drive places the new folder directly in My Drive.
                    File googleFile = mDriveService.files().create(metadata).setFields("id, name").execute();
                    System.out.println("Folder ID: " + googleFile.getId());

                    return googleFile.getId();
                } catch (IOException e) {
                    bs = true;
                    e.printStackTrace();
                    return sLcFolderId;
                }
            }
            return sLcFolderId;
        }catch (Exception e){
            return "";
        }
    }
    /**
     * Creates an empty text/plain file named "Untitled file" in root and returns its id; a null
     * response is turned into an IOException so the Task fails.
     */
    public Task<String> createFile() {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType("text/plain")
                    .setName("Untitled file");

            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            return googleFile.getId();
        });
    }

    /**
     * Makes two requests for fileId, one for its metadata to get the name and one for its media
     * bytes, and returns the pair (name, full text).
     */
    public Task<Pair<String, String>> readFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
                    // Retrieve the metadata as a File object.
                    File metadata = mDriveService.files().get(fileId).execute();
                    String name = metadata.getName();
                    try (InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream();
                         BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                        StringBuilder stringBuilder = new StringBuilder();
                        int ch;
                        // Reads one char at a time until read returns -1 at end of stream;
                        // InputStreamReader decodes using the platform default charset.
                        while ((ch = reader.read()) != -1) {
                            stringBuilder.append((char) ch);
                        }
                        String contents = stringBuilder.toString();

                        return Pair.create(name, contents);
                    }
                }
        );
    }
    /**
     * Streams the Drive file's bytes into a local file at path sDFileNm, creating or overwriting
     * it, and the Task's value is null. The real follow-up happens in CustomProgressListener,
     * which hides the dialog and starts the restore when the download reports MEDIA_COMPLETE.
     */
    public Task<OutputStream> downloadFile(String gDFileId, String sDFileNm) {
        return Tasks.call(mExecutor, () -> {
                    // try-with-resources closes the local file even when the download throws; the
                    // exception then fails the Task.
                    try (OutputStream outputStream = new FileOutputStream(sDFileNm)) {

                    Drive.Files.Get get = mDriveService.files().get(gDFileId);
                    // Set the download progress listener for custom logic
                    MediaHttpDownloader downloader = get.getMediaHttpDownloader();
                    downloader.setProgressListener(new CustomProgressListener());
                    // Please make a note that this is a blocking call.
                    get.executeMediaAndDownloadTo(outputStream);
                    }
                    return null;
                }
        );
    }
    /**
     * Overwrites both the name and the content of fileId, uploading the content as text/plain.
     */
    public Task<Void> saveFile(String fileId, String name, String content) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setName(name);

            ByteArrayContent contentStream = ByteArrayContent.fromString("text/plain", content);
            mDriveService.files().update(fileId, metadata, contentStream).execute();
            return null;
        });
    }
    /**
     * files().delete removes the file permanently instead of moving it to trash. The dialog is
     * hidden only after the delete succeeds; if the delete throws, the Task fails and the dialog
     * stays open.
     */
    public Task<Void> deleteFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            mDriveService.files().delete(fileId).execute();
            ptActivity.hiddenProgressDialog();
            return null;
        });
    }
    /**
     * Uploads the local file at path sLcContent, with MIME type sDriveType, as a new Drive file
     * titled sLcTitle inside the folder held in sLcFolderId. That field must already hold a folder
     * id, which queryFiles resolves. Only the new file's id is requested back.
     */
    public Task<Void> uploadMultipart(String sLcTitle, String sLcContent, String sDriveType) {
        return Tasks.call(mExecutor, () -> {

            File fileMetadata = new File();
            fileMetadata.setParents(Collections.singletonList(sLcFolderId)).setName(sLcTitle);
            java.io.File filePath = new java.io.File(sLcContent);
            FileContent mediaContent = new FileContent(sDriveType, filePath);
            com.google.api.services.drive.model.File file = mDriveService.files().create(fileMetadata, mediaContent)
                    .setFields("id")
                    .execute();
            System.out.println("File ID: " + file.getId());
            ptActivity.hiddenProgressDialog();
            return null;
        });
    }
    /**
     * Scans the first page of non-trashed items and returns the id of the last folder whose name
     * equals the argument, or "" if there is none. The parameter shadows the class constant.
     */
    public Task<String> queryFolderId(String sLcDriveFolderName) {
        return Tasks.call(mExecutor, () -> {
            String folderId = "";
            // Query all non-trashed files and keep the last folder with the given name
            FileList fileList = mDriveService.files().list().setSpaces("drive").setQ("trashed != true").execute();
            for (File file : fileList.getFiles()) {
                if (file.getName().equals(sLcDriveFolderName) && file.getMimeType().equals("application/vnd.google-apps.folder")) {
                        try {
                            folderId = file.getId();
                        } catch (Exception e) {

                        }
                }
            }
            return folderId;
        });
    }
    /**
     * Lists non-trashed items whose name contains sLcDriveFolderName, most recently modified
     * first, and returns the raw FileList.
     */
    public Task<FileList> queryTestFiles() {
        return Tasks.call(mExecutor, () -> {
            StringBuilder sbSQL = new StringBuilder();
            sbSQL .append(" (trashed = false) ")
                    .append(" and (name contains ").append("'").append(sLcDriveFolderName).append("'").append(")");

            FileList result = mDriveService.files().list()
                        .setSpaces("drive")
                        .setQ(sbSQL.toString())
                        .setOrderBy("modifiedTime desc")
                        .execute();

                for (File file : result.getFiles()) { }

            return result;
        });
    }

    /**
     * Works in two modes. With an empty sLcPreFolderName, it lists non-trashed items in
     * sLcFolderId whose name contains sLcDriveFolderName. Otherwise it looks up a root folder with
     * that name, stores the newest match's id in sLcFolderId, and returns just the names of the
     * non-folder, non-trashed files in it that contain misoNote. If no folder matches, it stores
     * "" and returns null. The dialog is hidden on every path that completes normally.
     */
    public Task<FileList> queryFiles(String sLcPreFolderName) {
        return Tasks.call(mExecutor, () -> {
            StringBuilder sbSQL = new StringBuilder();
            FileList result = null;

            // An empty field triggers the blocking find-or-create of the top-level folder, which
            // can run here directly because this lambda is already on the executor thread.
            if (sLcFolderId.equals("")) sLcFolderId = createSubFolderThis("", sLcDriveFolderName);

            if (sLcPreFolderName.equals("")) {
                result = mDriveService.files().list()
                        .setSpaces("drive")
                        .setQ(" ('"+ sLcFolderId + "' in parents) and (trashed != true) and (name contains '"+sLcDriveFolderName+"') ")
                        .setOrderBy("modifiedTime desc")
                        .execute();
                ptActivity.hiddenProgressDialog();
                return result;
            }else {
                    // escape the folder name for the Drive query string
                    String sLcEscapedName = sLcPreFolderName.replace("\\", "\\\\").replace("'", "\\'");
                    FileList fileList = mDriveService.files().list().setFields("files(id, name)")
                            .setQ(" (name=" + "'" + sLcEscapedName + "'" + ") and (mimeType='application/vnd.google-apps.folder') and ('" + "root" + "' in parents) ")
                            .setOrderBy("modifiedTime desc")
                            .execute();

                    // Results are ordered newest first, so get(0) is the most recently modified
                    // matching folder; an empty result clears the field.
                    sLcFolderId = fileList.getFiles().isEmpty() ? "" : fileList.getFiles().get(0).getId();

                    if( !sLcFolderId.equals("") ){
                        sbSQL .append(" ('").append(sLcFolderId).append("' in parents) ")
                                .append(" and (mimeType!='application/vnd.google-apps.folder') ")
                                .append(" and (trashed=false) ")
                                .append(" and (name contains 'misoNote')");
                        result = mDriveService.files().list()
                                .setFields("files(name)")
                                .setQ(sbSQL.toString())
                                .setOrderBy("modifiedTime desc")
                                .execute();

                        ptActivity.hiddenProgressDialog();
                        return result;
                    }else{
                        ptActivity.hiddenProgressDialog();
                        return null;
                    }
            }
        });
    }
    /**
     * Only MEDIA_COMPLETE does any work. The listener is invoked on the executor thread from
     * inside executeMediaAndDownloadTo, so the dialog is hidden and dbRestore runs there once all
     * bytes have been downloaded.
     */
    class CustomProgressListener implements MediaHttpDownloaderProgressListener {
        public CustomProgressListener() { }
        @Override
        public void progressChanged(MediaHttpDownloader downloader) {
            switch (downloader.getDownloadState()) {
                case MEDIA_IN_PROGRESS:
                    break;
                case MEDIA_COMPLETE:
                    // The file is fully downloaded; close the dialog and restore the DB from it.
                    ptActivity.hiddenProgressDialog();
                    ptActivity.dbRestore();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Builds an ACTION_OPEN_DOCUMENT intent limited to openable text/plain documents; the Uri it
     * yields can be passed to openFileUsingStorageAccessFramework.
     */
    public Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        return intent;
    }
    /**
     * Takes the display name from the first row of a ContentResolver query, and a null or empty
     * cursor fails the Task with IOException. It then reads the whole stream char by char and
     * returns the pair (name, content).
     */
    public Task<Pair<String,String>> openFileUsingStorageAccessFramework(ContentResolver contentResolver, Uri uriFile) {
        return Tasks.call(mExecutor, () -> {
                    String fileName = "";
                    try(Cursor cursor = contentResolver.query(uriFile, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            fileName = cursor.getString(
                                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        } else {
                            throw new IOException("Empty cursor returned for file.");
                        }
                    }
                    try (InputStream is = contentResolver.openInputStream(uriFile);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                        StringBuilder stringBuilder = new StringBuilder();
                        int ch;
                        while ((ch = reader.read()) != -1) {
                            stringBuilder.append((char) ch);
                        }
                        String content = stringBuilder.toString();
                        return Pair.create(fileName, content);
                    }
                }
        );
    }
}
