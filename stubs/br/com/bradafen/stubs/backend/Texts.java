// Stand-in for the app's backend (the AI service's text work): it reads the text of an ingested
// document, splits it into sentences, makes extractive summaries and answers a question with the
// sentences of the context's documents that share the most words with it. No language model.
package br.com.bradafen.stubs.backend;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Everything here is word counting on plain text. extract turns the uploaded bytes into text by
 * unpacking zip and docx entries and stripping their tags, or by keeping the printable runs of a
 * binary file. summarize keeps the sentences whose words are most frequent in the whole text, with
 * each sentence's score divided by the square root of its word count. answer ranks sentences only
 * by how many distinct question words they share, after stop words and words of two letters or
 * fewer are dropped, and keeps the top three.
 */
final class Texts {

    private static final Set<String> STOP = new HashSet<>(List.of(
            "a", "o", "as", "os", "de", "da", "do", "das", "dos", "e", "é", "em", "no", "na", "nos", "nas",
            "um", "uma", "para", "por", "com", "que", "se", "ao", "à", "qual", "quais", "como", "meu", "minha",
            "the", "of", "and", "to", "in", "is", "what", "how"));

    private Texts() {
    }

    /** The readable text of a document: UTF-8 text as it is, or the printable runs of a binary file. */
    static String extract(byte[] data, String fileName) {
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".zip") || lower.endsWith(".docx")) {
            StringBuilder sb = new StringBuilder();
            try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry e;
                while ((e = zin.getNextEntry()) != null)
                    if (!e.isDirectory())
                        sb.append(extract(zin.readAllBytes(), e.getName()).replaceAll("<[^>]+>", " ")).append('\n');
            } catch (Exception ignored) {
                // not a zip after all: read it as bytes below
            }
            if (sb.length() > 0)
                return sb.toString().trim();
        }
        String text = new String(data, StandardCharsets.UTF_8);
        long printable = text.chars().filter(c -> c == '\n' || c == '\r' || c == '\t' || (c >= 32 && c != 0xFFFD)).count();
        if (printable >= text.length() * 0.95)
            return text.trim();
        // A binary file (a PDF, say): keep its runs of four or more printable characters.
        StringBuilder sb = new StringBuilder();
        StringBuilder run = new StringBuilder();
        for (byte b : data) {
            char c = (char) (b & 0xff);
            if (c >= 32 && c < 127) {
                run.append(c);
            } else {
                if (run.length() >= 4)
                    sb.append(run).append(' ');
                run.setLength(0);
            }
        }
        if (run.length() >= 4)
            sb.append(run);
        return sb.toString().trim();
    }

    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String s : text.split("(?<=[.!?])\\s+|\\n\\s*\\n|\\r?\\n")) {
            s = s.trim();
            if (s.length() > 1)
                out.add(s);
        }
        return out;
    }

    static List<String> words(String text) {
        String plain = Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        List<String> out = new ArrayList<>();
        for (String w : plain.split("[^a-z0-9]+"))
            if (w.length() > 2 && !STOP.contains(w))
                out.add(w);
        return out;
    }

    /** The n sentences with the most frequent words of the text, in their order in the text. */
    static String summarize(String text, int n) {
        List<String> sentences = sentences(text);
        if (sentences.size() <= n)
            return String.join(" ", sentences);
        Map<String, Integer> freq = new HashMap<>();
        for (String w : words(text))
            freq.merge(w, 1, Integer::sum);
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < sentences.size(); i++)
            idx.add(i);
        idx.sort(Comparator.comparingDouble((Integer i) -> -score(sentences.get(i), freq)));
        List<Integer> top = new ArrayList<>(idx.subList(0, n));
        top.sort(Integer::compare);
        StringBuilder sb = new StringBuilder();
        for (int i : top)
            sb.append(sentences.get(i)).append(' ');
        return sb.toString().trim();
    }

    private static double score(String sentence, Map<String, Integer> freq) {
        List<String> w = words(sentence);
        if (w.isEmpty())
            return 0;
        double s = 0;
        for (String x : w)
            s += freq.getOrDefault(x, 0);
        return s / Math.sqrt(w.size());
    }

    /**
     * The answer to a chat message: the sentences of the documents (only those named, when names
     * are given) that share the most words with it, with their file names.
     */
    static String answer(String message, Collection<Store.Document> docs, Collection<String> only, String contextTitle) {
        Set<String> q = new HashSet<>(words(message));
        List<String[]> hits = new ArrayList<>();
        for (Store.Document d : docs) {
            if (only != null && !only.isEmpty() && !only.contains(d.fileName))
                continue;
            for (String s : sentences(d.text)) {
                int shared = 0;
                for (String w : new HashSet<>(words(s)))
                    if (q.contains(w))
                        shared++;
                if (shared > 0)
                    hits.add(new String[]{String.valueOf(shared), s, d.fileName});
            }
        }
        hits.sort(Comparator.comparingInt((String[] h) -> -Integer.parseInt(h[0])));
        String about = contextTitle != null ? " em " + contextTitle : "";
        if (hits.isEmpty())
            return "Não encontrei nos documentos" + about + " nada sobre \"" + message.trim() + "\".";
        StringBuilder sb = new StringBuilder("Sobre \"").append(message.trim()).append("\", os documentos").append(about).append(" dizem:");
        for (int i = 0; i < Math.min(3, hits.size()); i++)
            sb.append("\n- ").append(hits.get(i)[1]).append(" (").append(hits.get(i)[2]).append(')');
        return sb.toString();
    }

    /** The text of the first .json entry when data is a zip (a form submission's package), else null. */
    static String zipJson(byte[] data) {
        if (data.length < 4 || data[0] != 'P' || data[1] != 'K')
            return null;
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null)
                if (e.getName().endsWith(".json"))
                    return new String(zin.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            // a damaged zip: no answers
        }
        return null;
    }

    /** The names of the entries when data is a zip (a form submission's package), else none. */
    static List<String> zipEntries(byte[] data) {
        List<String> out = new ArrayList<>();
        if (data.length < 4 || data[0] != 'P' || data[1] != 'K')
            return out;
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null)
                out.add(e.getName());
        } catch (Exception ignored) {
            // a damaged zip: stored as it came
        }
        return out;
    }
}
