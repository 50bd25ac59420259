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

import com.github.barteksc.pdfviewer.b.c_2;
import com.github.barteksc.pdfviewer.b.d_2;
import com.github.barteksc.pdfviewer.d.b_2;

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

    public a_2 a(File file) {
        return new a_2(file, null);
    }

    public a_2 fromStream(InputStream stream) {
        return new a_2(null, stream);
    }

    /** Configurator. */
    public class a_2 {
        final File file;
        final InputStream stream;
        int defaultPage;
        d_2 pageListener;
        c_2 loadListener;

        a_2(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        /** defaultPage. */
        public a_2 a(int page) {
            defaultPage = page;
            return this;
        }

        public a_2 b(boolean on) {
            return this;
        }

        public a_2 c(boolean on) {
            return this;
        }

        public a_2 a(boolean on) {
            return this;
        }

        public a_2 a(d_2 listener) {
            pageListener = listener;
            return this;
        }

        public a_2 a(c_2 listener) {
            loadListener = listener;
            return this;
        }

        /** scrollHandle. */
        public a_2 a(b_2 handle) {
            return this;
        }

        public void load() {
            a();
        }

        public void a() {
            try (InputStream in = file != null ? new FileInputStream(file) : stream) {
                Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
                int n = 0;
                while (page.find()) n++;
                final int count = n;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (loadListener != null) loadListener.a(count);
                    if (pageListener != null) pageListener.a(defaultPage, count);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
