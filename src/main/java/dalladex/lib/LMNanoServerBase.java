package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLServerSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LMNanoServerBase extends NanoHTTPD {
    public static final String HEADER_KEY_API_VERSION = "server-api-version";
    private static final boolean VERBOSE = true;
    public String TAG = "LMNanoServer";
    private final int version;
    public EventDao dao;
    public TripDao tripDao;
    public FileInfoDao fileDAO;
    public RouteFileSource routeFileDAO;

    public LMNanoServerBase(int port, Context context) {
        this (port, 0, context);
    }

    public abstract void tasksOnFileReceived(LMFileInfo[] fileInfo);


    public Response api_lmFileUpload(IHTTPSession session){
        try {
            final HashMap<String, String> files = new HashMap<>();
            session.parseBody(files);

            AppLogger.getInstance(context).log(TAG, "api_lmFileUpload", "Request=" + session.hashCode() + " received="+session.getParameters(), 2);
            final String data = session.getParms().get("data");

            if (data == null)
                return badRequest("no data");

            final LMFileInfo[] infos = DeviceUtil.jsonMapper.readValue(data, LMFileInfo[].class);
            if(infos.length < 1) {
                return badRequest("no file list");
            }

            String finalFilePath;
            boolean saved = true;
            String tempFilePath = files.get("file");

            // check if file path is already there
            // if yes, do nothing
            // if not, rename file to the right one, update it on all LMFileInfos in the list
            final String baseDir = String.valueOf(DeviceUtil.getDalladexDir(context));
            finalFilePath = baseDir + File.separator + infos[0].fileName;
            final LMFileInfo fileInfo = dao.getFileInfo(infos[0].fileName);

            if(fileInfo != null) {
                AppLogger.getInstance(context).logError(TAG, "api_lmFileUpload", "File already exists, not copying file just reading LMFileInfo name=" + infos[0].fileName);
                finalFilePath = fileInfo.filePath;
            } else {
                // make a move, we really don't need to copy
                File sourceFile = new File(tempFilePath);
                if(!sourceFile.exists()) {
                    return badRequest("no file in input");
                }
                File newFile = new File(finalFilePath);
                if(!isInsideDir(new File(baseDir), newFile)) {
                    return badRequest("invalid file name");
                }
                if(newFile.exists()) {
                    newFile.delete();
                }
                saved = sourceFile.renameTo(newFile);
                if(!saved)
                    AppLogger.getInstance(context).logError(TAG, "api_lmFileUpload", "rename to outputFile: " + newFile + ", failed");
            }

            if(saved) {
                for(LMFileInfo info: infos) {
                    info.filePath = finalFilePath;
                }
                fileDAO.insertFileInfos(infos);
                AppLogger.getInstance(context).log(TAG, "api_lmFileUpload", "Request="+session.hashCode()+" saved", 2);
                tasksOnFileReceived(infos);
                return ok("file stored");
            } else {
                AppLogger.getInstance(context).logError(TAG, "api_lmFileUpload", "Request="+session.hashCode()+" unable to save");
                return internalError("unable to save");
            }

        } catch (IOException | ResponseException e) {
            AppLogger.log(TAG, "api_lmFileUpload", "Exception!!");
            AppLogger.logStackTrace(e);
            AppLogger.getInstance(context).logError(TAG, "api_lmFileUpload", "Request=" + session.hashCode() + ":" + e.getMessage());
            return internalError();
        } catch (NumberFormatException e) {
            AppLogger.getInstance(context).logError(TAG, "api_lmFileUpload","Request="+session.hashCode()+":"+e.getMessage());
            e.printStackTrace();
            return badRequest("invalid input:" + e.getMessage());
        }
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String base = baseDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public Response api_sendMessage(IHTTPSession session) throws IOException {
        try {
            Class<?> req = null;
            String method = splitQuery(session.getQueryParameterString()).get("method");
            if (method == null) {
                return badRequest("method is null");
            }
            String tempMethod = method.substring(0, 1).toUpperCase() + method.substring(1);

            try {
                req = Class.forName("dalladex.lib." + tempMethod + "$Request");

            } catch (ClassNotFoundException e) {
            }
            if (req == null) {
                return badRequest("Invalid request! \nClass not found `" + tempMethod + "`");
            }

            Object r = getRequestBody(session, tempMethod, req, apiVersion(session));

            if (r instanceof BaseRequest) {
                String errorString = validateRequestBody(r);
                if (errorString != null && !errorString.isEmpty()) {
                    return badRequest(errorString);
                }
                ((BaseRequest) r).headerData = new HeaderData();
                ((BaseRequest) r).headerData.apiVersion = apiVersion(session);
                java.lang.reflect.Method m = getClass().getMethod(method, req);
                Object obj = m.invoke(this, r);
                String jsonString = DeviceUtil.jsonMapper.valueToTree(obj).toString();
                return okWithData(jsonString);
            } else {
                return badRequest("Invalid request! \nFailed to parse body");
            }
        } catch (CameraIoException e) {
            e.printStackTrace();
            return internalError("Failed to decrypt/encrypt data");

        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            AppLogger.log(TAG, "api_sendMessage", "Error while invoke, session=" + session.hashCode());
            AppLogger.logStackTrace(e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "txt/plain", "Internal Error - " + DeviceUtil.stackTraceToString(e));

        } catch (ResponseException e) {
            e.printStackTrace();
        }

        return notFound(session);
    }

    public Response badRequest(String s) {
        return newFixedLengthResponse(Response.Status.BAD_REQUEST, "txt/plain", s);
    }

    public String getPOSTData(IHTTPSession session) throws IOException, ResponseException {
        final HashMap<String, String> files = new HashMap<String, String>();
        session.parseBody(files);
        String postData = files.get("postData");
        return postData;
    }

    public JSONObject getPOSTDataJSON(IHTTPSession session) throws IOException, ResponseException, JSONException {
        return new JSONObject(getPOSTData(session));
    }

    public interface ContentType {
    }

    public <T> T getRequestBody(IHTTPSession session, String typeName, Class<T> cls, int apiVersion) throws IOException, ResponseException {
        String postData = getPOSTData(session);
        JsonNode node = DeviceUtil.jsonMapper.readTree(postData);
        return DeviceUtil.jsonMapper.treeToValue(node, cls);
    }

    public String getRoute(IHTTPSession session) {
        return session.getUri().replace("/", "_");
    }

    public Response internalError(String s) {
        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "txt/plain", s);
    }

    public LMNanoServerBase(int port, int version, Context context) {
        super(port, context);
        this.version = version;
        this.dao = AppDatabase.getDao(context);
        this.tripDao = AppDatabase.getTripDAO(context);
        this.fileDAO = AppDatabase.getFileDao(context);
        routeFileDAO = AppDatabase.getInstance(context).routeFileDAO();
    }

    public Response badRequest() {
        return badRequest("Bad request");
    }

    public Response internalError() {
        return internalError("internal error");

    }

    public void makeSecure(String keystoreFileName, String keystorePwd) {
        SSLServerSocketFactory sslServerSocketFactory;

        try {
            sslServerSocketFactory = NanoHTTPD.makeSSLSocketFactory(this.context, keystoreFileName, keystorePwd.toCharArray());
            makeSecure(sslServerSocketFactory, null);

        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Unable to enable TLS: " + e.getMessage(), e);
        }

    }

    public Response notFound(IHTTPSession session) {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "txt/plain", "This route doesn't exist:" + session.getUri());
    }

    public Response notFound(String s) {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "txt/plain", s);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String route = getRoute(session);
        session.getUri();

        try {
            if (route.startsWith("_")) {
                route = route.substring(1);
            }
            if (route.endsWith("_")) {
                route = route.substring(0, route.length() - 1);
            }

            java.lang.reflect.Method m = getClass().getMethod("api_" + route, IHTTPSession.class);
            return (Response) m.invoke(this, session);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "txt/plain", "This route doesn't exist:" + e.getMessage());

        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "txt/plain", "Internal Error:" + e.getMessage());
        }
    }

    public Response ok(String s) {
        return newFixedLengthResponse(Response.Status.OK, "txt/plain", s);

    }

    public Response okWithData(String s) throws CameraIoException {
        return newFixedLengthResponse(Response.Status.OK, "application/json", s );
    }

    public Map<String, String> splitQuery(String url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        if(url != null) {
            String query = url;
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }

        return query_pairs;
    }

    public String validateRequestBody(Object r) {
        return null;
    }
}
