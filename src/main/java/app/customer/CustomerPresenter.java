/*
 * Coordinates the customer screens by running named use cases through BasePresenter.startUseCase
 * and passing each result to the attached ReportView. A request method first shows a loading
 * title, then starts its use case with a ResultObserver; onSuccess converts the response and hands
 * it to the view, and onError shows a failure message. The view is held in a field that attachView
 * sets and destroy clears, so every callback checks it for null before touching the screen.
 * start() loads the cached User into session, which fetchConsumption and downloadInvoice read for
 * the nickname, so start() has to run before either of them.
 */
package app.customer;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import app.DeviceCacheManager;
import app.async.ResultObserver;
import app.model2.ConsumptionEntry;
import app.model2.InvoiceModel;
import app.model2.User;
import app.presenter2.BasePresenter;
import app.res.StringIds2;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.response.ConsumptionResponse;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;
import com.smarthome.stratus.rest.entity.response.Invoice;
import com.smarthome.stratus.rest.entity.response.InvoiceInfo;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;
import com.smarthome.stratus.rest.exception.NoInternetException;

import logging.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomerPresenter extends BasePresenter {
    public final Context context;
    /**
     * Tag passed to the base presenter and put at the start of log lines; returned by getName().
     */
    public final static String NAME = "k";
    /**
     * Set by attachView and cleared by destroy; any callback that arrives after destroy finds it
     * null and does not update the screen.
     */
    public ReportView view;
    /**
     * Null until start() runs; fetchConsumption and downloadInvoice call session.getNickname()
     * with no null check.
     */
    public User session;
    public Logger2 logger = Logger2.forClass(CustomerPresenter.class);

    public static String getName() {
        return NAME;
    }

    public CustomerPresenter(Context context) {
        super(context, NAME);
        this.context = context;
    }

    /**
     * Does nothing when no view is attached, so a request that fails after destroy shows nothing
     * and does not throw.
     */
    private void showError(String message) {
        if (view != null) {
            view.setProgressVisible(true);
            view.showMessage(message);
        }
    }

    /**
     * Resolves both paths with getCanonicalPath, so ".." parts and symbolic links are followed
     * before comparing. The separator is added to the folder path so that a sibling whose name
     * merely starts the same way is not accepted: for a folder ".../Download", the file
     * ".../Downloads2/a.pdf" fails the test, while ".../Download/a.pdf" passes. An IOException
     * from either resolution makes the result false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void showLoading(String message) {
        if (view != null) {
            view.showTitle(message);
        }
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void attachView(PresenterView presenterView) {
        view = (ReportView) presenterView;
    }

    /**
     * Logs the message and then picks what to show. A NoInternetException shows the no-internet
     * text through showError; any other error hides the options with showOptions(false), and only
     * if a view is attached.
     */
    @Override
    public void handleError(Throwable throwable) {
        logger.error(throwable.getMessage());
        if (throwable instanceof NoInternetException) {
            showError(context.getResources().getString(StringIds2.noInternet));
        } else {
            if (view != null) {
                view.showOptions(false);
            }
        }
    }

    @Override
    public void start() {
        session = DeviceCacheManager.getInstance().getUserObject();
    }

    /**
     * The use case gets the session nickname followed by the three arguments in this order. On
     * success the response fields are copied into a ConsumptionEntry before the view receives it.
     */
    public void fetchConsumption(String first, String last, String resolution) {
        showLoading(context.getString(StringIds2.loading));
        startUseCase("get_consumption", new ResultObserver<ConsumptionResponse>() {
            @Override
            public void onSuccess(ConsumptionResponse consumptionResponse) {
                if (view != null) {
                    ConsumptionEntry consumption = new ConsumptionEntry(consumptionResponse.getRequestFromTime(),
                                                                        consumptionResponse.getRequestToTime(),
                                                                        consumptionResponse.getUnit(),
                                                                        consumptionResponse.getResolution(),
                                                                        consumptionResponse.getConsumptions());

                    view.showConsumption(consumption);
                    view.setProgressVisible(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError(context.getResources().getString(StringIds2.loadingFailed));
            }
        }, session.getNickname(), first, last, resolution);
    }

    /**
     * Passes the PersonalDetails response to the view unchanged.
     */
    public void fetchExternalUserInfo(String externalId) {
        showLoading(context.getString(StringIds2.loading));

        startUseCase("get_external_user_info", new ResultObserver<PersonalDetails>() {
            @Override
            public void onSuccess(PersonalDetails personalDetails) {
                if (view != null) {
                    view.showResponse(personalDetails);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError(context.getResources().getString(StringIds2.loadingFailed));
            }
        }, externalId);
    }

    /**
     * Each Invoice in the response is wrapped in an InvoiceModel, and the list is built whether or
     * not a view is attached. An empty response gives an empty list.
     */
    public void fetchInvoices(String nickname) {
        showLoading(context.getString(StringIds2.loading));

        startUseCase("get_external_user_invoices", new ResultObserver<List<Invoice>>() {
            @Override
            public void onSuccess(List<Invoice> invoicesResponse) {
                List<InvoiceModel> invoices = new ArrayList<>();
                for (Invoice inv : invoicesResponse) {
                    invoices.add(new InvoiceModel(inv));
                }

                if (view != null) {
                    view.showInvoices(invoices);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError(context.getResources().getString(StringIds2.loadingFailed));
            }
        }, nickname);
    }

    /**
     * Requests one invoice using invoiceId, the session nickname, method and extension, in that
     * order. On success it writes the decoded content into the Download folder under the app's
     * internal files directory and asks the view to open the file.
     */
    public void downloadInvoice(String invoiceId, String method, String extension)
    {
        showLoading(context.getString(StringIds2.downloadingInvoice));

        startUseCase("get_external_user_invoice", new ResultObserver<InvoiceInfo>() {
            @Override
            public void onSuccess(InvoiceInfo invoiceInfo) {

                // The folder is created under getFilesDir(), not in shared storage. mkdirs returns
                // false if the folder already exists, and that result is not needed here.
                File destinationFolder = new File(context.getFilesDir() + File.separator + Environment.DIRECTORY_DOWNLOADS);
                destinationFolder.mkdirs();

                File outputFile = new File(destinationFolder, invoiceInfo.getPdfName());
                // getPdfName comes from the response, so a name such as "../x.pdf" would resolve
                // outside the folder. Such a name is logged, the failure message is shown and
                // nothing is written.
                if (!isInsideFolder(destinationFolder, outputFile)) {
                    logger.error(getName() + " Invalid invoice file name " + invoiceInfo.getPdfName());
                    showError(context.getResources().getString(StringIds2.downloadFailed));
                    return;
                }
                logger.debug(getName() + " File downloaded to " + outputFile);

                // The Base64 text from getInvoiceNumber is decoded into the bytes that become the
                // file.
                byte[] data = Base64.decode(invoiceInfo.getInvoiceNumber(), Base64.DEFAULT);
                try {
                    // Passing false truncates any existing file of the same name. The inner
                    // finally closes the stream even if write fails, and the outer catch turns any
                    // IOException, including one from opening the file, into the download-failed
                    // message without opening anything.
                    FileOutputStream os = new FileOutputStream( outputFile, false );
                    try {
                        os.write(data);
                        os.flush();
                    } finally {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showError(context.getResources().getString(StringIds2.downloadFailed));
                    return;
                }

                if (view != null) {
                    view.setProgressVisible(true);
                    view.openFile(outputFile);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError(context.getResources().getString(StringIds2.downloadFailed));
            }
        }, invoiceId, session.getNickname(), method, extension);
    }

    /**
     * Sends the date of birth and id to be checked. On success it may update the cached gateway
     * credentials and then shows the options.
     */
    public void validateExternalUserId(String dateOfBirth, String extId) {
        showLoading(context.getString(StringIds2.validating));

        startUseCase("validate_external_user_id", new ResultObserver<ExternalIdInfo>() {
            @Override
            public void onSuccess(ExternalIdInfo externalIdInfo) {
                if (view != null) {
                    if (session != null) {
                        // The cached credentials are rewritten only when a session exists and the
                        // returned date of birth or id differs from what the session holds. If
                        // both match, no update is made. The session field itself is not
                        // reassigned here.
                        if (!externalIdInfo.getDateOfBirth().equals(session.getDateOfBirth()) ||
                            !externalIdInfo.getExternalId().equals(session.getNickname())) {

                            DeviceCacheManager.getInstance().updateGatewayCredentials(externalIdInfo.getExternalId(), externalIdInfo.getDateOfBirth());
                        }
                    }
                    view.showOptions(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other observers, this one does not call super.onError. It routes the
                // error to the presenter's handleError, and only while a view is attached.
                if (view != null) {
                    CustomerPresenter.this.handleError(e);
                }
            }
        }, dateOfBirth, extId);
    }
}
