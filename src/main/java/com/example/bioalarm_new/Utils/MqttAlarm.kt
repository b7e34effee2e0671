/*
 * Maps an XML document whose root is AlarmExtended onto nested Kotlin data classes, which the
 * Simple XML framework fills in by reflection. The top-level model holds plain values plus child
 * objects for the best candidate, best face image, other candidates, other images, source and
 * template. The two list wrappers hold repeated CandidateInfo and FaceImage entries. Every element
 * is optional and every type skips content it does not declare, so a partial document gives a
 * model with nulls instead of an error.
 */
package com.example.bioalarm_new.Utils

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

/**
 * This class has no members and only groups the models. They are nested rather than inner classes,
 * so the library can construct each one without an enclosing MqttAlarm instance.
 */
class MqttAlarm {

    @Root(name = "AlarmExtended", strict = false)
    data class AlarmExtendedModel(

        @field:Element(name = "BestCandidate", required = false)
        var bestCandidate: BestCandidate? = null,

        @field:Element(name = "BestFaceImage", required = false)
        var bestFaceImage: BestFaceImage? = null,

        @field:Element(name = "CreationTimeFromVideoBeginning", required = false)
        var creationTimeFromVideoBeginning: String? = null,

        @field:Element(name = "CreationTimestamp", required = false)
        var creationTimestamp: String? = null,

        @field:Element(name = "Demographics", required = false)
        var demographics: String? = null,

        @field:Element(name = "EndingTimestamp", required = false)
        var endingTimestamp: String? = null,

        @field:Element(name = "FrameImage", required = false)
        var frameImage: String? = null,

        @field:Element(name = "Id", required = false)
        var id: Int? = null,

        @field:Element(name = "IdentificationThreshold", required = false)
        var identificationThreshold: Int? = null,

        @field:Element(name = "IsIdentification", required = false)
        var isIdentification: Boolean? = null,

        @field:Element(name = "IsTrackClosed", required = false)
        var isTrackClosed: Boolean? = null,

        @field:Element(name = "MaskInfo", required = false)
        var maskInfo: String? = null,

        @field:Element(name = "OtherCandidates", required = false)
        var otherCandidates: OtherCandidates? = null,

        @field:Element(name = "OtherImages", required = false)
        var otherImages: OtherImages? = null,

        @field:Element(name = "Source", required = false)
        var source: Source? = null,

        @field:Element(name = "Template", required = false)
        var template: Template? = null
    )

    /**
     * Element names must match exactly, so the XML element Remote_subject_id reaches
     * remoteSubjectId only through the name given here. If an Int field holds text that is not a
     * valid integer, the read fails rather than leaving the field null.
     */
    @Root(name = "BestCandidate", strict = false)
    data class BestCandidate(
        @field:Element(name = "Remote_subject_id", required = false)
        var remoteSubjectId: Int? = null,

        @field:Element(name = "SubjectCode", required = false)
        var subjectCode: String? = null,

        @field:Element(name = "SubjectComments", required = false)
        var subjectComments: String? = null,

        @field:Element(name = "SubjectGroup", required = false)
        var subjectGroup: String? = null,

        @field:Element(name = "SubjectLastName", required = false)
        var subjectLastName: String? = null,

        @field:Element(name = "SubjectMatchScore", required = false)
        var subjectMatchScore: Int? = null,

        @field:Element(name = "SubjectName", required = false)
        var subjectName: String? = null,

        @field:Element(name = "SubjectPhoto", required = false)
        var subjectPhoto: String? = null
    )

    @Root(name = "BestFaceImage", strict = false)
    data class BestFaceImage(
        @field:Element(name = "FaceDetectionScore", required = false)
        var faceDetectionScore: Double? = null,

        @field:Element(name = "FaceLocation", required = false)
        var faceLocation: FaceLocation? = null,

        @field:Element(name = "FaceSize", required = false)
        var faceSize: Int? = null,
        @field:Element(name = "Image", required = false)
        var image: String? = null,

        @field:Element(name = "Quality", required = false)
        @field:Convert(MqttUtils.SafeDoubleConverter::class)
        var quality: Double? = null,

        @field:Element(name = "Timestamp", required = false)
        var timestamp: String? = null
    )

    /**
     * Each coordinate comes from a lower-case child element. Because names are case-sensitive and
     * strict is false, an element spelled X or Height would be skipped and the field would stay
     * null.
     */
    @Root(name = "FaceLocation", strict = false)
    data class FaceLocation(
        @field:Element(name = "height", required = false)
        var height: Int? = null,

        @field:Element(name = "width", required = false)
        var width: Int? = null,

        @field:Element(name = "x", required = false)
        var x: Int? = null,

        @field:Element(name = "y", required = false)
        var y: Int? = null
    )

    /**
     * inline = true means CandidateInfo entries appear directly as repeated children of
     * OtherCandidates, with no extra wrapper element. If no entry is present, the field keeps its
     * null default.
     */
    @Root(name = "OtherCandidates", strict = false)
    data class OtherCandidates(
        @field:ElementList(name = "CandidateInfo", inline = true, required = false)
        var candidateInfo: List<CandidateInfo>? = null
    )

    /**
     * Has the same element layout as BestCandidate, so each list entry is read with the same
     * names, including Remote_subject_id.
     */
    @Root(name = "CandidateInfo", strict = false)
    data class CandidateInfo(
        @field:Element(name = "Remote_subject_id", required = false)
        var remoteSubjectId: Int? = null,

        @field:Element(name = "SubjectCode", required = false)
        var subjectCode: String? = null,

        @field:Element(name = "SubjectComments", required = false)
        var subjectComments: String? = null,

        @field:Element(name = "SubjectGroup", required = false)
        var subjectGroup: String? = null,

        @field:Element(name = "SubjectLastName", required = false)
        var subjectLastName: String? = null,

        @field:Element(name = "SubjectMatchScore", required = false)
        var subjectMatchScore: Int? = null,

        @field:Element(name = "SubjectName", required = false)
        var subjectName: String? = null,

        @field:Element(name = "SubjectPhoto", required = false)
        var subjectPhoto: String? = null
    )

    /**
     * Like OtherCandidates, the FaceImage entries sit directly under OtherImages, and the list
     * keeps them in document order.
     */
    @Root(name = "OtherImages", strict = false)
    data class OtherImages(
        @field:ElementList(name = "FaceImage", inline = true, required = false)
        var faceImages: List<FaceImage>? = null
    )

    /**
     * Reuses FaceLocation and the Quality converter in the same way as BestFaceImage.
     */
    @Root(name = "FaceImage", strict = false)
    data class FaceImage(
        @field:Element(name = "FaceDetectionScore", required = false)
        var faceDetectionScore: Int? = null,

        @field:Element(name = "FaceLocation", required = false)
        var faceLocation: FaceLocation? = null,

        @field:Element(name = "FaceSize", required = false)
        var faceSize: Int? = null,
        @field:Element(name = "Image", required = false)
        var image: String? = null,

        @field:Element(name = "Quality", required = false)
        @field:Convert(MqttUtils.SafeDoubleConverter::class)
        var quality: Double? = null,

        @field:Element(name = "Timestamp", required = false)
        var timestamp: String? = null
    )

    /**
     * Both values are stored as read; nothing here decodes the TemplateData text.
     */
    @Root(name = "Template", strict = false)
    data class Template(
        @field:Element(name = "TemplateData", required = false)
        var templateData: String? = null,

        @field:Element(name = "TemplateType", required = false)
        var templateType: Int? = null
    )

    /**
     * SourceId and SourceType are kept as strings, so any text is accepted without conversion,
     * while IsMedia is parsed as a Boolean.
     */
    @Root(name = "Source", strict = false)
    data class Source(
        @field:Element(name = "FileName", required = false)
        var fileName: String? = null,

        @field:Element(name = "IsMedia", required = false)
        var isMedia: Boolean? = null,

        @field:Element(name = "SourceId", required = false)
        var sourceId: String? = null,

        @field:Element(name = "SourceType", required = false)
        var sourceType: String? = null
    )
}
