/*
 * Simple XML converter that maps an ActionBody to and from a single child element. Both directions
 * hand the action name to ActionNameConverter.
 */
package syvevio.controlpoint

import java.io.IOException
import javax.xml.stream.XMLStreamException
import org.simpleframework.xml.convert.ConvertException
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.NodeException
import org.simpleframework.xml.stream.OutputNode

object ActionBodyConverter : Converter<ActionBody> {

    @Throws(XMLStreamException::class, ConvertException::class)
    override fun read(node: InputNode): ActionBody {
        // The first child element is taken as the action name, and a body without children fails
        // with ConvertException.
        val actionBodyStart = node.next
            ?: throw ConvertException("Missing required ActionName Node")
        return ActionBody(ActionNameConverter.read(actionBodyStart))
    }

    @Throws(IOException::class, XMLStreamException::class, NodeException::class)
    override fun write(node: OutputNode, value: ActionBody) {
        // The name is always written under a child element called actionName.
        ActionNameConverter.write(node.getChild("actionName"), value.actionName)
    }

}
