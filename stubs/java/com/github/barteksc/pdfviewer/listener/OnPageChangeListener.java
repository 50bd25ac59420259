/** Stand-in for the PDF viewer's OnPageChangeListener. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
