package com.zenlevo.untung.activity;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper: reads the codes the server stand-in prints as its SMS gateway, as the phone's owner would. */
final class SmsInbox extends PrintStream {
    private final PrintStream console;
    private final List<String> lines = new CopyOnWriteArrayList<>();

    private SmsInbox(PrintStream console) {
        super(console, true);
        this.console = console;
    }

    static SmsInbox open() {
        SmsInbox inbox = new SmsInbox(System.out);
        System.setOut(inbox);
        return inbox;
    }

    @Override
    public void close() {
        System.setOut(console);
    }

    @Override
    public void println(String line) {
        lines.add(line);
        super.println(line);
    }

    /** How many codes reached this phone (SMS or voice call). */
    int count(String mobile) {
        return codes(mobile).size();
    }

    /** The last code sent to this phone. */
    String code(String mobile) {
        List<String> codes = codes(mobile);
        return codes.get(codes.size() - 1);
    }

    /** The lines printed for this phone, e.g. "Voice call to 0812...: 1234". */
    List<String> messages(String mobile) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (String line : lines) {
            if (line.matches("(SMS|Voice call) to " + mobile + ": \\d+")) {
                found.add(line);
            }
        }
        return found;
    }

    private List<String> codes(String mobile) {
        List<String> codes = new CopyOnWriteArrayList<>();
        for (String line : messages(mobile)) {
            Matcher m = Pattern.compile("(\\d+)$").matcher(line);
            m.find();
            codes.add(m.group(1));
        }
        return codes;
    }
}
