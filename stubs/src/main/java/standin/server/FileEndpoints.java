package standin.server;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * File uploads (multipart part "file" beside the common fields): the bytes are kept and served again at
 * the URL on static.example that the reply names; the upload is listed under the store's "files" key.
 */
final class FileEndpoints {

    static final String BASE = "https://static.example";

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/lzsvr-app-file/files/fastdfs/fileUpload", FileEndpoints::upload);
        routes.put("/lzsvr-app-file/file/uploadElecDoc", FileEndpoints::upload);
        routes.put("/files/*", FileEndpoints::download);
    }

    /** Answers both UploadSingleFileInfo (fjid, filePath, fjdm) and FileUploadInfo (fjid, wjlj, wjid, filePath). */
    static Reply upload(Req req) {
        Req.Part file = req.needFile("file");
        String id = "F" + (req.store.list("files").size() + 1) + "-" + Long.toHexString(System.nanoTime());
        String path = "/files/" + id + "/" + URLEncoder.encode(file.filename, StandardCharsets.UTF_8);
        req.store.putBlob(path, file.bytes);
        JsonObject rec = Reply.obj("fjid", id, "url", BASE + path, "name", file.filename,
                "contentType", URLConnection.guessContentTypeFromName(file.filename), "size", String.valueOf(file.bytes.length),
                "filetype", req.get("filetype"), "zyid", req.get("zyid"), "tpbl", req.get("tpbl"));
        req.store.add("files", rec);
        return Reply.ok(Reply.obj("fjid", id, "fjdm", id, "wjid", id, "filePath", BASE + path, "wjlj", BASE + path));
    }

    static Reply download(Req req) {
        byte[] bytes = req.store.blob(req.path);
        if (bytes == null) {
            Reply r = Reply.fail("文件不存在：" + req.path);
            return Reply.bytes(404, r.type, r.body);
        }
        JsonObject rec = req.store.find("files", "url", BASE + req.path);
        String type = rec == null ? null : Store.str(rec, "contentType");
        return Reply.bytes(200, type == null ? "application/octet-stream" : type, bytes);
    }
}
