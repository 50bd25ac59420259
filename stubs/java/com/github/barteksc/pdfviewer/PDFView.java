/**
 * Stand-in for the PDF viewer's PDFView: a plain view that draws nothing. Loading reads the PDF,
 * counts its page objects and, on the main thread, tells the load listener the page count and the
 * page-change listener the default page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    public class Configurator {
        final File file;
        final InputStream stream;
        int defaultPage;
        OnPageChangeListener pageListener;
        OnLoadCompleteListener loadListener;

        Configurator(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * Ignored, as are swipeHorizontal, enableAnnotationRendering and scrollHandle.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        /**
         * Reads the file and counts pages on the calling thread, while the library's viewer loads
         * in the background and renders pages; a read failure is only printed, so neither listener
         * hears anything.
         */
        public void load() {
            try (InputStream in = file != null ? new FileInputStream(file) : stream) {
                Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
                int n = 0;
                while (page.find()) n++;
                final int count = n;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (loadListener != null) loadListener.loadComplete(count);
                    if (pageListener != null) pageListener.onPageChanged(defaultPage, count);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
