package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;

import app.core.tasks.ResultHandler;

/**
 * This implementation of OnResult holds the stream-loading task it was created for.
 */
public class StreamTaskListener implements ResultHandler.OnResult {
    /**
     * The task this handler was created for. It is stored but never read within this class.
     */
    public final Grahini_DetailNewsActivity_GG.LoadStreamTask task;

    public StreamTaskListener(Grahini_DetailNewsActivity_GG.LoadStreamTask task) {
        super();
        this.task = task;
    }
}
