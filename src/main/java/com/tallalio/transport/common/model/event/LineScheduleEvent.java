/*
 * Event that wraps one LineSchedule, stored by reference and returned unchanged by its getter.
 */
package com.tallalio.transport.common.model.event;

import com.tallalio.transport.common.model.LineSchedule;

public class LineScheduleEvent {
    private LineSchedule lineSchedule;

    public LineScheduleEvent(LineSchedule lineSchedule) {
        this.lineSchedule = lineSchedule;
    }

    public LineSchedule getLineSchedule() {
        return lineSchedule;
    }
}
