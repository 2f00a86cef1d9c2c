package com.rensarix.octopus.testing;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A seed whose dates follow the day the test runs: {TODAY}, {YESTERDAY} (yyyy/MM/dd) and {MONTH} (yyyy/MM). */
public final class Seeds {

    private Seeds() {
    }

    public static File dated(String path) throws IOException {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        String today = day.format(c.getTime());
        String month = new SimpleDateFormat("yyyy/MM").format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = day.format(c.getTime());
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)
                .replace("{TODAY}", today).replace("{YESTERDAY}", yesterday).replace("{MONTH}", month);
        File out = File.createTempFile("seed", ".json");
        out.deleteOnExit();
        Files.write(out.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return out;
    }
}
