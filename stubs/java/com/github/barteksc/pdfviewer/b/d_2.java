/** Stand-in for the PDF viewer's OnPageChangeListener. */
package com.github.barteksc.pdfviewer.b;

public interface d_2 {
    void a(int page, int pageCount);
}
