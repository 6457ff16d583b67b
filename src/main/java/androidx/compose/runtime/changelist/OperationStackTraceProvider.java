/*
 * Builds a composition stack trace for an operation error by merging two sources. One is the
 * frames read from a SlotWriter at a group, optionally moved by an Anchor first. The other is
 * frames from an OperationErrorContext, which is told the offset of the first slot-table frame.
 * The constructor only stores the three inputs, and all the work happens in invoke.
 */
package androidx.compose.runtime.changelist;

import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.OperationErrorContext;
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;
import androidx.compose.runtime.tooling.ComposeStackTraceFrame;
import androidx.compose.runtime.tooling.SourceInformation;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * As a Function0 it gathers frames only when invoke runs, so it reads the writer's state at that
 * moment, not when it was built.
 */
public final class OperationStackTraceProvider implements Function0 {
    /**
     * May be null, and then invoke skips the calls to c and a.
     */
    public final Anchor anchor;
    /**
     * Shared with whoever created this provider. invoke calls c and a on it and reads its t field.
     */
    public final SlotWriter writer;
    /**
     * Its g method receives the offset of the first slot-table frame, or null when there is none.
     */
    public final OperationErrorContext errorContext;

    public OperationStackTraceProvider(Anchor anchor, SlotWriter slotWriter, OperationErrorContext operationErrorContext) {
        this.anchor = anchor;
        this.writer = slotWriter;
        this.errorContext = operationErrorContext;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SlotWriter slotWriter = this.writer;
        Anchor anchor = this.anchor;
        // With no anchor, the writer's current t is used as it is. Otherwise a receives the
        // distance from t to c(anchor), and this happens before t is read below.
        if (anchor != null) {
            // Worked example: if t is 10 and c returns 14, a is called with 4.
            int i = slotWriter.c(anchor);
            slotWriter.a(i - slotWriter.t);
        }
        int currentGroup = slotWriter.t;
        // This list is kept unchanged and goes at the end of the returned list.
        List frames = ComposeStackTraceBuilderKt.a(slotWriter, null, currentGroup, null);
        ComposeStackTraceFrame firstFrame = (ComposeStackTraceFrame)CollectionsKt.y(frames);
        // offset is null when y gives no first frame. g then receives null and the rebuild step
        // below is skipped.
        Integer offset = firstFrame == null ? null : firstFrame.b;
        // With a null offset, g's list goes into the result exactly as returned.
        List contextFrames = this.errorContext.g(offset);
        // A single context frame is rebuilt. Its source information is kept, and it takes the
        // offset from the first slot-table frame.
        if(offset != null && !contextFrames.isEmpty()) {
            ComposeStackTraceFrame replacedFrame = (ComposeStackTraceFrame)CollectionsKt.r(contextFrames);
            List otherFrames = CollectionsKt.p((Iterable) contextFrames);
            SourceInformation sourceInformation = replacedFrame.a;
            // contextFrames is reassigned, so the return below joins this rebuilt list, not the
            // list g returned.
            contextFrames = CollectionsKt.C((Iterable) otherFrames, (Collection) CollectionsKt.z(new ComposeStackTraceFrame(sourceInformation, offset)));
        }
        // Context frames are passed first and slot-table frames second.
        return CollectionsKt.C((Iterable) contextFrames, (Collection) frames);
    }
}
