/** Stand-in for the PDF viewer's OnLoadCompleteListener. */
package com.github.barteksc.pdfviewer.b;

public interface c_2 {
    void a(int nbPages);
}
