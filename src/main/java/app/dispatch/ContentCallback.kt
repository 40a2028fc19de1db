package app.dispatch

import androidx.core.view.inputmethod.InputConnectionCompat

/** Takes content an input method commits (CommitContentWrapper hands it on first). */
interface ContentCallback : InputConnectionCompat.OnCommitContentListener
