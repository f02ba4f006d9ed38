package com.alteto.stub;

import com.alteto.stub.StubServer.Auth;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files and images: uploads under unstructured/upload/{module}[/{conversation}] and the stored
 * files at unstructured/read/..., the captcha image verify-code/image/{key} (4 digits), the QR
 * code of the APK's address, the version check and the APK, and the about pages.
 */
class FileApi {

    static final int CAPTCHA_DIGITS = 4;
    private static final Random RANDOM = new Random();
    /** A 5x7 bitmap of each digit, one row per 5-bit number. */
    private static final int[][] FONT = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
            {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
            {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
            {14, 17, 17, 15, 1, 2, 12}};

    static void register(StubServer s) {
        s.prefix("unstructured/upload/", Auth.LOGIN, c -> {
            String module = c.path.split("/")[2].replaceAll("[^A-Za-z0-9]", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Call.Part part : c.parts()) {
                if (part.filename == null) {
                    continue;
                }
                String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                String key = module + "/" + c.store.newId() + "-" + name;
                Store.Upload upload = new Store.Upload();
                upload.data = part.data;
                upload.contentType = type(part.data);
                c.store.uploads.put(key, upload);
                list.add(Call.o("filename", part.filename, "storageUrl", key, "readUrl", c.url(key),
                        "thumbnailReadUrl", c.url(key)));
            }
            if (list.isEmpty()) {
                throw Call.fail("No file was uploaded");
            }
            return list;
        });
        s.prefix("unstructured/read/", Auth.NONE, c -> {
            Store.Upload upload = c.store.uploads.get(c.path.substring("unstructured/read/".length()));
            if (upload == null) {
                throw new Call.ApiError(404, "No such file");
            }
            return new Call.Raw(upload.contentType, upload.data);
        });
        s.prefix("verify-code/image/", Auth.NONE,
                c -> new Call.Raw("image/png", captchaPng(captcha(c.store, c.path.substring(18)))));
        s.route("qr-code/image", Auth.NONE, c -> new Call.Raw("image/png", qr(c.base + "apk")));
        s.rpc("downloadController/checkVersion", Auth.NONE, c -> c.store.version);
        s.route("apk", Auth.NONE, c -> new Call.Raw("application/vnd.android.package-archive", apk(c.store.version)));
        s.prefix("page/", Auth.NONE, c -> {
            String page = c.store.pages.get(c.path.substring(5));
            if (page == null) {
                throw new Call.ApiError(404, "No such page");
            }
            return new Call.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The answer of the captcha with this key, made at random on first use. */
    static String captcha(Store store, String key) {
        return store.captchas.computeIfAbsent(key, k -> AccountApi.digits(CAPTCHA_DIGITS));
    }

    private static String type(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            return "image/png";
        }
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return data.length > 3 && data[0] == 'G' && data[1] == 'I' ? "image/gif" : "application/octet-stream";
    }

    /** The digits drawn large on a light ground, each a little shifted, with noise dots. */
    private static byte[] captchaPng(String digits) {
        int scale = 4;
        int w = digits.length() * 26 + 10;
        int h = 44;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xeef2f7);
        for (int i = 0; i < 150; i++) {
            px[RANDOM.nextInt(px.length)] = 0x9aa5b1;
        }
        int[] colors = {0x1f3a93, 0x8e2b2b, 0x1d6b3a, 0x5b2c83};
        for (int d = 0; d < digits.length(); d++) {
            int[] glyph = FONT[digits.charAt(d) - '0'];
            int x0 = 8 + d * 26;
            int y0 = 3 + RANDOM.nextInt(10);
            int color = colors[RANDOM.nextInt(colors.length)];
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] >> (4 - col) & 1) == 1) {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                px[(y0 + row * scale + dy) * w + x0 + col * scale + dx] = color;
                            }
                        }
                    }
                }
            }
        }
        return png(w, h, px);
    }

    private static byte[] qr(String text) throws WriterException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                px[y * m.getWidth() + x] = m.get(x, y) ? 0 : 0xffffff;
            }
        }
        return png(m.getWidth(), m.getHeight(), px);
    }

    /** A plain placeholder package named for the version offered. */
    private static byte[] apk(String version) throws IOException {
        // Android's installer would refuse this package, because an installable APK needs at least
        // an AndroidManifest.xml and a signature, and this zip holds only version.txt.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("Stub package of the app, version " + version + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** An RGB PNG of these 0xRRGGBB pixels. */
    static byte[] png(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = px[y * w + x];
                        z.write(p >> 16);
                        z.write(p >> 8);
                        z.write(p);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[] {8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
